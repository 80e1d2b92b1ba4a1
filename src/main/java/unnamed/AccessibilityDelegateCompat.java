package unnamed;

import ai.valrovex.grammarcheck.R;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a platform {@link View.AccessibilityDelegate} and forwards
 * accessibility calls to it.
 */
public class AccessibilityDelegateCompat {
    /**
     * A shared plain platform delegate used by the no-argument constructor, so each call falls
     * through to the view's default accessibility behaviour.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE =
            new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityDelegateAdapter b;

    public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        b = new AccessibilityDelegateAdapter(this);
    }
    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public boolean a(View view, AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(view, event);
    }

    /**
     * Wraps the delegate's node provider for the host view.
     *
     * @param host the view whose provider is requested
     * @return the wrapped provider, or {@code null} if the delegate has none
     */
    public TaggedHolder getAccessibilityNodeProvider(View host) {
        AccessibilityNodeProvider provider = AccessibilityDelegateCalls.a(delegate, host);
        if (provider != null) {
            return new TaggedHolder(1, provider);
        }
        return null;
    }

    public void c(View host, AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Initializes the wrapped node info with information about the host view.
     *
     * @param host the view the node describes
     * @param info the instance to initialize
     */
    public void d(View host, NodeInfo info) {
        AccessibilityNodeInfo unwrappedNode = info.a;
        delegate.onInitializeAccessibilityNodeInfo(host, unwrappedNode);
    }

    public void e(View host, AccessibilityEvent event) {
        delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean f(
            ViewGroup host, View child, AccessibilityEvent event) {
        return delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    /**
     * Performs the specified accessibility action on the view: first a
     * custom action stored in the view's tag, then the delegate, then a
     * clickable span referenced by the arguments.
     *
     * @param host the view to act on
     * @param action The action to perform.
     * @param args Optional action arguments.
     * @return Whether the action was performed.
     */
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Custom actions stored in the view tag; a missing tag is treated as no actions.
        List<AccessibilityAction> actions =
                (List<AccessibilityAction>) host.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }
        boolean clicked = false;
        int i = 0;
        ClickableSpan[] spans;
        boolean handled;
        // Only the first action whose id matches is considered; if it has no command, the scan
        // stops and the request falls through to the delegate.
        while (true) {
            int size = actions.size();
            spans = null;
            if (i < size) {
                AccessibilityAction a = actions.get(i);
                // a() is the action's id, compared with the requested one.
                if (a.a() != action) {
                    i++;
                    continue;
                }
                AccessibilityCommand command = a.d;
                if (command != null) {
                    Class argumentsClass = a.c;
                    if (argumentsClass != null) {
                        try {
                            if (argumentsClass.getDeclaredConstructor(null).newInstance(null) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {}
                    }
                    handled = command.a(host);
                    break;
                }
            }
            handled = false;
            break;
        }
        // If the custom actions didn't handle it, try the delegate...
        if (!handled) {
            handled = AccessibilityDelegateCalls.b(delegate, host, action, args);
        }
        // ...then a clickable span that is still part of the node's text.
        if (!handled && action == R.id.accessibility_action_clickable_span && args != null) {
            // A missing id reads as -1.
            int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray spanRefs = (SparseArray) host.getTag(2131296758);
            if (spanRefs != null) {
                // Spans are held through weak references, so a span collected since registration
                // is skipped.
                Reference reference = (WeakReference) spanRefs.get(spanId);
                if (reference != null) {
                    ClickableSpan span = (ClickableSpan) reference.get();
                    if (span != null) {
                        // The span must still be among the ClickableSpans of a freshly built
                        // node's text; a span no longer in the text is not clicked.
                        CharSequence text = host.createAccessibilityNodeInfo().getText();
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        for (int j = 0; spans != null && j < spans.length; j++) {
                            if (span.equals(spans[j])) {
                                span.onClick(host);
                                clicked = true;
                                break;
                            }
                        }
                    }
                }
            }
            // For this action, only an actual span click counts as handled.
            handled = clicked;
        }
        return handled;
    }

    public void h(
            View host, int eventType) {
        delegate.sendAccessibilityEvent(host, eventType);
    }

    public void i(
            View host, AccessibilityEvent event) {
        delegate.sendAccessibilityEventUnchecked(host, event);
    }
}
