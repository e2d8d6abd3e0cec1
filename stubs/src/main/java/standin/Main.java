// Stand-in for the server (not a Minecraft server): loads and enables one plugin jar, runs the
// scheduler at 20 ticks a second, runs each console line as a command of the console, and on
// "stop" or end of input disables the plugin and exits.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Uso: java -jar stubs/target/bukkit-standin.jar <plugin.jar>");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File("."), out);
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);

        ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
        clock.scheduleAtFixedRate(() -> {
            synchronized (server) {
                try {
                    server.tick(1);
                } catch (RuntimeException e) {
                    e.printStackTrace(out);
                }
            }
        }, 50, 50, TimeUnit.MILLISECONDS);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            synchronized (server) {
                if (!server.dispatchCommand(server.getConsoleSender(), line)) server.print("Comando desconhecido: " + line.trim());
            }
        }
        clock.shutdown();
        clock.awaitTermination(1, TimeUnit.SECONDS);
        synchronized (server) {
            server.getPluginManager().disablePlugin(plugin);
        }
    }
}
