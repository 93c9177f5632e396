/*
 * Holds one adapter per subclass, created lazily by getInstance, which locks on
 * SingleListenerAdapterBase.class, so all subclasses share that one lock. Providers register for
 * load events, and each registered listener gets every load outcome. show() makes one provider the
 * target of later show events. A subclass reports its network's callbacks through the protected
 * methods loadSuccess, loadFail, start, close, click and showFailed. The listener list is guarded
 * by the instance's own monitor. Notification copies the list under that lock and runs the
 * callbacks outside it.
 */
package co.welvito.interstitialads;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * For networks that take one listener for the whole app: the single adapter instance hands load
 * events to every registered provider and show events to the provider that showed last.
 * A subclass declares its own static field named "instance" and a no-argument constructor.
 */
public abstract class SingleListenerAdapterBase {

    /**
     * Implemented by providers. Every listener registered through addLoadEventsListener hears each
     * load success or failure.
     */
    public interface OnSingleListenerLoadEvents {
        void onLoadSuccess();

        void onLoadFail(String message);
    }

    /**
     * Only the listener most recently passed to show() receives these.
     */
    public interface OnSingleListenerShowEvents {
        void onStart();

        void onClose();

        void onClick();

        void onRewardComplete();

        void onShowFailed();
    }

    /**
     * Applies one load event to one listener, so success and failure share the copy-and-iterate
     * code in notifyLoadEventsListeners.
     */
    public interface OnNotifyLoadEvents {
        void onNotifyLoadEvents(OnSingleListenerLoadEvents listener);
    }

    /**
     * Guarded by this. It keeps each listener once, in registration order.
     */
    private final List<OnSingleListenerLoadEvents> loadEventsListeners = new ArrayList<>();
    /**
     * Null until the first show(). While it is null, start, close, click and showFailed do
     * nothing.
     */
    private OnSingleListenerShowEvents showEventsListener;

    @SuppressWarnings("unchecked")
    public static synchronized <T extends SingleListenerAdapterBase> T getInstance(Class<T> clazz) {
        try {
            // getDeclaredField finds only fields declared on clazz itself, so the field must be
            // declared in the subclass and must be static, because it is read with a null target.
            Field field = clazz.getDeclaredField("instance");
            field.setAccessible(true);
            if (field.get(null) == null) {
                // The constructor may be private because setAccessible is called on it.
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                field.set(null, constructor.newInstance());
            }
            return (T) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Covers a missing field, a missing constructor, and a constructor that throws.
            throw new IllegalStateException(clazz.getName() + " can't be instantiated", e);
        }
    }

    public synchronized void addLoadEventsListener(OnSingleListenerLoadEvents listener) {
        // Registering the same listener twice has no effect, so no listener hears one event twice.
        if (!loadEventsListeners.contains(listener)) {
            loadEventsListeners.add(listener);
        }
    }

    /**
     * The provider that shows now gets the show events until another one shows.
     */
    public void show(OnSingleListenerShowEvents listener) {
        showEventsListener = listener;
    }

    protected void notifyLoadEventsListeners(OnNotifyLoadEvents notify) {
        List<OnSingleListenerLoadEvents> listeners;
        synchronized (this) {
            // Copying under the lock lets callbacks register new listeners during a notification
            // without a ConcurrentModificationException.
            listeners = new ArrayList<>(loadEventsListeners);
        }
        for (OnSingleListenerLoadEvents listener : listeners) {
            notify.onNotifyLoadEvents(listener);
        }
    }

    protected void loadSuccess() {
        notifyLoadEventsListeners(new OnNotifyLoadEvents() {
            @Override
            public void onNotifyLoadEvents(OnSingleListenerLoadEvents listener) {
                listener.onLoadSuccess();
            }
        });
    }

    protected void loadFail(final String message) {
        notifyLoadEventsListeners(new OnNotifyLoadEvents() {
            @Override
            public void onNotifyLoadEvents(OnSingleListenerLoadEvents listener) {
                listener.onLoadFail(message);
            }
        });
    }

    protected void start() {
        if (showEventsListener != null) {
            showEventsListener.onStart();
        }
    }

    protected void close() {
        if (showEventsListener != null) {
            showEventsListener.onClose();
        }
    }

    protected void click() {
        if (showEventsListener != null) {
            showEventsListener.onClick();
        }
    }

    protected void showFailed() {
        if (showEventsListener != null) {
            showEventsListener.onShowFailed();
        }
    }
}
