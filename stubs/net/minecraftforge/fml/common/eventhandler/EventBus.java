// Stand-in for Forge's EventBus: calls @SubscribeEvent methods for the event's class or superclasses by priority, honouring cancel; registers an object once.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one priority-ordered list of subscribers; post calls every one whose parameter type fits
 * the event and returns the cancel flag.
 */
public class EventBus {
    private static class Listener {
        final Object owner;
        final Method method;
        final SubscribeEvent info;

        Listener(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
            this.info = method.getAnnotation(SubscribeEvent.class);
        }
    }

    public final List<Object> owners = new ArrayList<Object>();
    private final List<Listener> listeners = new ArrayList<Listener>();

    public void register(Object target) {
        for (Object o : owners) if (o == target) return;
        owners.add(target);
        for (Method m : target.getClass().getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterTypes().length != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            Listener l = new Listener(target, m);
            int i = listeners.size();
            while (i > 0 && listeners.get(i - 1).info.priority().compareTo(l.info.priority()) > 0) i--;
            listeners.add(i, l);
        }
    }

    public boolean post(Event event) {
        for (Listener l : new ArrayList<Listener>(listeners)) {
            if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !l.info.receiveCanceled()) continue;
            try {
                l.method.invoke(l.owner, event);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException) throw (RuntimeException) c;
                if (c instanceof Error) throw (Error) c;
                throw new RuntimeException(c);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
