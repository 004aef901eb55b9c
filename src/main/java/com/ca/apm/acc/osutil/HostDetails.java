/*
 * Collects a snapshot of the local machine when constructed: operating system properties, a
 * qualified name, a short host name, one IPv4 and one IPv6 address string, and, through the inner
 * Network class, every interface address with the DNS names those addresses resolve to. All
 * lookups run once in the constructor and land in final fields, so the getters never touch the
 * network again. Names go through getValidDNSName, which prefers the canonical name and falls back
 * to calcHostName, both filtered by isValidHostName. Failures become the UNKNOWN_HOST and
 * UNKNOWN_IP_ADDRESS markers rather than exceptions.
 */
package com.ca.apm.acc.osutil;

import com.ca.apm.acc.copyright.Copyright;
import com.ca.apm.acc.utils.SecureLoggerFactory;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;

@Copyright("Copyright (c) 2013 Example Corp.  All rights reserved.")
public class HostDetails {

    /**
     * Returned in place of a name when none is usable; Network checks for it so the marker never
     * enters the name set.
     */
    public static final String UNKNOWN_HOST = "Unknown Host";
    public static final String UNKNOWN_IP_ADDRESS = "Unknown IP Address";

    private static final Logger log = SecureLoggerFactory.getLogger(HostDetails.class);

    /**
     * Read from JVM system properties as each instance is built; null if a property is absent.
     */
    private final String osName = System.getProperty("os.name");
    private final String osVersion = System.getProperty("os.version");
    private final String osArch = System.getProperty("os.arch");

    private final String fqdn;
    private final String hostName;

    private final String ipv4;
    private final String ipv6;

    @Copyright("Copyright (c) 2013 Example Corp.  All rights reserved.")
    public class Network {
        /**
         * A HashSet, so a name reached from several addresses is kept once and getNames returns
         * them in no fixed order.
         */
        private final Set<String> names;
        /**
         * Entries come from InetAddress.toString, the host-name-slash-literal form, not the bare
         * literal that getHostAddress gives.
         */
        private final ArrayList<String> ipv4s = new ArrayList<>();
        private final ArrayList<String> ipv6s = new ArrayList<>();
        private final ArrayList<InetAddress> ips = new ArrayList<>();

        public Network(final String fqdn, final String hostName) {

            names = new HashSet<>();

            // add the already discovered names first
            if ((fqdn != null) && (!UNKNOWN_HOST.equals(fqdn))) names.add(fqdn);
            if ((hostName != null) && (!UNKNOWN_HOST.equals(hostName))) names.add(hostName);

            // now check what other names we can come up with
            Enumeration<NetworkInterface> nets;
            try {
                nets = NetworkInterface.getNetworkInterfaces();
            }
            catch (SocketException e) {
               // If interfaces cannot be listed, the object keeps only the seeded names and empty
               // address lists.
               log.error("Unable to enumerate network interfaces", e);
                return;
            }

            for (final NetworkInterface ni : Collections.list(nets)) {
                for (final InetAddress ia : Collections.list(ni.getInetAddresses())) {
                    if (ia instanceof Inet6Address) {
                        ipv6s.add(ia.toString());
                    }
                    else {
                        ipv4s.add(ia.toString());
                    }

                    // Loopback addresses are still recorded in the address lists but are not
                    // resolved, so their names stay out of the set.
                    if (!ia.isLoopbackAddress()) {
                        final String name = getValidDNSName(ia);
                        if (!UNKNOWN_HOST.equals(name)) {
                            names.add(name);
                            log.debug("Found host name {} for address {}", name, ia.getHostAddress());
                        }
                    }
                    
                    ips.add(ia);
                }
            }
        }
        public String[] getNames() {
            return names.toArray(new String[0]);
        }
        public String[] getIPv4() {
            return ipv4s.toArray(new String[0]);
        }
        public String[] getIPv6() {
            return ipv6s.toArray(new String[0]);
        }
        public InetAddress[] getIPs() {
            return ips.toArray(new InetAddress[0]);
        }
    }

    /**
     * Rejects null, empty and the exact lowercase strings localhost and loopback; the comparisons
     * are case-sensitive.
     */
    private boolean isValidHostName(final String name, final InetAddress address) {
        boolean valid = ((name != null) && (!name.isEmpty()) && (!"localhost".equals(name)) && (!"loopback".equals(name)));

        // check for the special case where the name is actually the IP address
        if (valid && (address != null) && (name.equals(address.getHostAddress()))) {
            valid = false;
        }

        return valid;
    }

    /**
     * Retrieve the canonical host name of the passed address as long as it is deemed valid.
     * If it is not deemed valid, the plain host name of the address is used instead.
     * If that is not valid either, <code>UNKNOWN_HOST</code> will be returned.
     *
     * @param  address      The address to calculate the name for.
     * @return              The host name, or UNKNOWN HOST.
     */
    private String getValidDNSName(final InetAddress address) {
        // getCanonicalHostName does a reverse lookup and can wait on the resolver.
        final String name = address.getCanonicalHostName();
        
        if (isValidHostName(name, address)) {
            return name;
        }
        else {
            // calcHostName tries address.getHostName under the same validity check and gives
            // UNKNOWN_HOST if that fails too.
            return calcHostName(address);
        }
    }

    /**
     * Keeps the text before the first dot, so db1.corp.lan becomes db1; a name with no dot, a dot
     * at index 0, or null comes back unchanged.
     */
    private String trimDomain(String hostname) {
        if (hostname != null) {
            final int dotIndex = hostname.indexOf('.');
            if (dotIndex > 0) {
                hostname = hostname.substring(0, dotIndex);
            }
        }
        return hostname;
    }

    private String calcFQDN() {
        try {
            // This call could take a few seconds (time-out) if the hosts name cannot be resolved...
            return getValidDNSName(InetAddress.getLocalHost());
        }
        catch (UnknownHostException e) {
            return UNKNOWN_HOST;
        }
    }

    /**
     * With a null address, HOSTNAME wins, then COMPUTERNAME, and a valid value is returned with
     * its domain trimmed; otherwise the local host address is resolved and named. With a given
     * address its getHostName is returned untrimmed if valid.
     */
    private String calcHostName(InetAddress address) {
        try {
            String name = null;
            if (address == null) {
                name = System.getenv("HOSTNAME");
                name = (name != null) ? name : System.getenv("COMPUTERNAME");
                if (isValidHostName(name, null)) return trimDomain(name);
                
                address = InetAddress.getLocalHost();
            }
            
            name = address.getHostName();
            if (!isValidHostName(name, address)) {
                return UNKNOWN_HOST;
            }
            
            return name;
        }
        catch (UnknownHostException e) {
            return UNKNOWN_HOST;
        }
    }

    /**
     * The literal of whatever address getLocalHost resolves to, or UNKNOWN_IP_ADDRESS.
     */
    private String calcIPv4() {
        try {
            // This call could take a few seconds (time-out) if the hosts name cannot be resolved...
            final InetAddress local = InetAddress.getLocalHost();
            return local.getHostAddress();
        }
        catch (UnknownHostException e) {
            return UNKNOWN_IP_ADDRESS;
        }
    }

    /**
     * Runs calcFQDN again instead of reading the fqdn field, forward-resolves that name and
     * returns the first IPv6 literal in resolver order.
     */
    private String calcIPv6() {
        try {
            // This call could take a few seconds (time-out) if the hosts name cannot be resolved...
            final InetAddress[] local = InetAddress.getAllByName(calcFQDN());
            for (final InetAddress a : local) {
                if (a instanceof Inet6Address) return a.getHostAddress();
            }

            return UNKNOWN_IP_ADDRESS;
        }
        catch (UnknownHostException e) {
            return UNKNOWN_IP_ADDRESS;
        }
    }

    private final Network network;
    /**
     * fqdn and hostName must be set before Network is built, since they seed its name set; every
     * step here may wait on DNS, so construction inherits their timeouts.
     */
    public HostDetails() {
        fqdn = calcFQDN();
        hostName = calcHostName(null);
        ipv4 = calcIPv4();
        ipv6 = calcIPv6();

        network = new Network(fqdn, hostName);
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getOsArch() {
        return osArch;
    }

    public String getFQDN() {
        return fqdn;
    }

    public String getHostName() {
        return hostName;
    }

    public String[] getDNSNames() {
        return network.getNames();
    }
    /**
     * Results go to a list, not a set, so web01.a.lan and web01 both yield web01 and the array
     * holds it twice.
     */
    public String[] getShortDNSNames() {
        final ArrayList<String> shortNames = new ArrayList<>();
        for (final String hostname : network.getNames()) {
            shortNames.add(trimDomain(hostname));
        }
        return shortNames.toArray(new String[shortNames.size()]);
    }
    public String[] getIPv4s() {
        return network.getIPv4();
    }
    public String[] getIPv6s() {
        return network.getIPv6();
    }
    public InetAddress[] getIPs() {
        return network.getIPs();
    }
    
    public String getIPv4() {
        return ipv4;
    }

    public String getIPv6() {
        return ipv6;
    }
}
