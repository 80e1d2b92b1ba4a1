/*
 * Adapts a suspendable producer to a read-only java.util.Iterator through the numbered states.
 * hasNext drives it: a value or inner iterator that is already staged is reported at once.
 * Otherwise hasNext resumes parentContinuation, which must move the state on before the loop
 * checks again. next hands out the staged element and calls hasNext first when nothing is staged.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

// States: 0 not ready, 1 delegating to iterator, 2 iterator has a next element, 3 single value ready, 4 done, 5 failed.
public final class SequenceIterator implements Iterator, ResultListener {

    public Iterator iterator;
    public ResultListener parentContinuation;
    public int state;
    public Object nextValue;

    public SequenceIterator() {
        this.state = 0;
    }

    @Override
    public final void onResult(Object result) {
        // Once Kotlin.throwOnFailure returns, state 4 makes hasNext return false and next throw
        // NoSuchElementException.
        Kotlin.throwOnFailure(result);
        this.state = 4;
    }

    @Override
    public final CoroutineContext getSource() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        while (true) {
            int s = this.state;
            if (s != 0) {
                if (s == 1) {
                    Iterator it = this.iterator;
                    Intrinsics.checkNotNull(it);
                    // An exhausted inner iterator is dropped, and control falls through to resume
                    // parentContinuation for more.
                    if (!it.hasNext()) {
                        this.iterator = null;
                    } else {
                        this.state = 2;
                        return true;
                    }
                } else {
                    if (s != 2 && s != 3) {
                        if (s == 4) {
                            return false;
                        }
                        throw stateError();
                    }
                    return true;
                }
            }

            // State 5 is set before resuming, so unless the resumed code moves the state on, the
            // next pass throws "Iterator has failed."; clearing the continuation first means it is
            // resumed only once.
            this.state = 5;
            ResultListener cont = this.parentContinuation;
            Intrinsics.checkNotNull(cont);
            this.parentContinuation = null;
            cont.onResult(CalendarItemStyle.styleSeven);
        }
    }

    @Override
    public final Object next() {
        int s = this.state;
        if (s != 0 && s != 1) {
            if (s == 2) {
                // State goes back to 1, so the next hasNext asks the inner iterator again.
                this.state = 1;
                Iterator it = this.iterator;
                Intrinsics.checkNotNull(it);
                return it.next();
            }
            if (s == 3) {
                this.state = 0;
                Object nv = this.nextValue;
                // Clearing the slot drops the reference to the value just handed out.
                this.nextValue = null;
                return nv;
            }
            throw stateError();
        }
        // In states 0 and 1 nothing is staged yet, so hasNext advances the state and next runs
        // again.
        if (hasNext()) {
            return next();
        }
        throw new NoSuchElementException();
    }

    public final RuntimeException stateError() {
        int s = this.state;
        if (s == 4) {
            return new NoSuchElementException();
        }
        if (s == 5) {
            return new IllegalStateException("Iterator has failed.");
        }
        return new IllegalStateException("Unexpected state of the iterator: " + this.state);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
