// Stand-in for the Bukkit server API: the loaded plugins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private record Handler(JavaPlugin plugin, Listener listener, Method method, EventHandler info) { }

    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<JavaPlugin> enabled = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void addPlugin(JavaPlugin plugin) { plugins.add(plugin); }

    public JavaPlugin getPlugin(String name) {
        return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public List<JavaPlugin> getEnabledPlugins() { return enabled; }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
        enabled.add(plugin);
    }

    /** onDisable, then the plugin's tasks are cancelled and its handlers dropped. */
    public void disablePlugin(JavaPlugin plugin) {
        if (!enabled.remove(plugin)) return;
        plugin.onDisable();
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
    }

    /** Each public method marked @EventHandler that takes one event. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, m, info));
            }
        }
    }

    /**
     * Runs the handlers of the event's type by priority, LOWEST to MONITOR, in registration order
     * within one; an ignoreCancelled handler is skipped once the event is cancelled.
     */
    public void callEvent(Event event) {
        List<Handler> due = handlers.stream()
                .filter(h -> h.method.getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(h -> h.info.priority()))
                .toList();
        for (Handler h : due) {
            if (h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
