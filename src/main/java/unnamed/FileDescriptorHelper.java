package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/**
 * Utility class for handling file descriptor operations.
 */
public abstract class FileDescriptorHelper {

    /**
     * Opens a file descriptor for a given URI.
     *
     * <p>This method wraps {@link ContentResolver#openFileDescriptor(Uri, String, CancellationSignal)}
     * to open a file descriptor for a given URI and mode.
     *
     * @param contentResolver The {@link ContentResolver} to use for opening the file.
     * @param uri The URI of the file to open.
     * @param mode The mode with which to open the file (e.g., "r" for read-only).
     * @param cancellationSignal An optional {@link CancellationSignal} to cancel the operation.
     * @return A {@link ParcelFileDescriptor} for the opened file.
     * @throws java.io.FileNotFoundException If the file cannot be found.
     */
    public static ParcelFileDescriptor openFileDescriptor(
        ContentResolver contentResolver,
        Uri uri,
        String mode,
        CancellationSignal cancellationSignal)
            throws FileNotFoundException {

        // The caller owns the returned descriptor and must close it. If the signal is cancelled,
        // the call throws the unchecked OperationCanceledException instead of returning.
        return contentResolver.openFileDescriptor(uri, mode, cancellationSignal);
    }
}
