/*
 * Lists the plugins the cache holds for each plugin role and checks each against the runtime
 * version given as the second argument. It then packs the last plugin listed and adds this host's
 * name, FQDN and IPv4 address. The whole report prints once, then a log line is written.
 */
import com.ca.apm.acc.messaging.PluginPackage;
import com.ca.apm.acc.osutil.HostDetails;
import com.ca.apm.acc.osutil.StringBuilderSmart;
import com.ca.apm.acc.plugins.NoSuchPluginException;
import com.ca.apm.acc.plugins.PluginCache;
import com.ca.apm.acc.plugins.PluginDetails;
import com.ca.apm.acc.plugins.PluginRole;
import com.ca.apm.acc.utils.SecureLoggerFactory;

import java.nio.file.Paths;

import org.slf4j.Logger;

/**
 * Lists the plugins of a folder with their runtime compatibility, packs one of them and describes this host.
 * Arguments: the plugin folder and a plugin runtime version.
 */
public class PluginExample {
    private static final Logger log = SecureLoggerFactory.getLogger(PluginExample.class);

    public static void main(final String[] args) throws NoSuchPluginException {
        // The cache reads plugins.config inside the folder given as the first argument.
        final PluginCache cache = new PluginCache(Paths.get(args[0], "plugins.config"));
        // Float.valueOf throws NumberFormatException for non-numeric text, before any output.
        final Float version = Float.valueOf(args[1]);
        final StringBuilderSmart report = new StringBuilderSmart(System.lineSeparator());
        String found = null;

        for (final PluginRole role : PluginRole.values()) {
            report.appendln(role + " plugins:");
            for (final PluginDetails plugin : cache.getPlugins(role)) {
                report.appendln("  " + plugin.getPluginName() + " (runtime " + plugin.getPluginRuntimeVersionCompatibility() + "): "
                        + (plugin.isRuntimeCompatible(version) ? "compatible" : "not compatible") + " with runtime " + version);
                // Overwritten for every plugin, so it ends as the last plugin listed; null means
                // none were found.
                found = plugin.getPluginName();
            }
        }
        if (found == null) {
            report.appendln("No plugins found in " + args[0]);
        } else {
            // buildPackage may throw NoSuchPluginException, which main passes on uncaught.
            final PluginPackage pack = cache.buildPackage(found);
            report.appendln("Package of " + pack.getDetails().getPluginName() + ", checksum " + pack.getDetails().getChecksum());
        }

        final HostDetails host = new HostDetails();
        report.appendln("Host name: " + host.getHostName())
                .appendln("FQDN: " + host.getFQDN())
                .appendln("IPv4: " + host.getIPv4());
        System.out.print(report);
        log.info("Checked the plugins in {} against runtime {}", args[0], version);
    }
}
