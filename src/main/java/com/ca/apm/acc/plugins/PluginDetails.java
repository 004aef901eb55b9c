/*
 * Mutable holder for one plugin definition: name, role, shell, script file name, script bytes,
 * modification time, optional timeout, a runtime version range and a protocol version. Setting the
 * script name or the content recomputes an Adler-32 checksum over the content bytes followed by
 * the script name's UTF-8 bytes, so it reflects both whichever is set first. Setting the runtime
 * compatibility string also parses it into a VersionRange, which isRuntimeCompatible consults.
 * equals, hashCode and toString cover most fields, and toString prints the full script text.
 */
package com.ca.apm.acc.plugins;

import com.ca.apm.acc.utils.SecureLoggerFactory;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;
import java.util.zip.Adler32;

import org.slf4j.Logger;

public class PluginDetails {
    /**
     * Per instance; transient keeps it out of serialization that honours the modifier.
     */
    final transient Logger log = SecureLoggerFactory.getLogger(PluginDetails.class);

    private String pluginRuntimeVersionCompatibility;
    /**
     * Parsed form of pluginRuntimeVersionCompatibility; null until a string parses without error.
     */
    private VersionRange pluginRuntimeVersionCompatibilityRange;
    private Float pluginProtocolVersion;
    private String pluginName;
    private PluginRole pluginRole;
    private String pluginShell;
    private String pluginScript;
    /**
     * Decimal text of the Adler-32 value, kept in step by calcChecksum.
     */
    private String checksum;
    /**
     * The script's lastModified at load, which PluginCache compares to detect edits.
     */
    private long modifiedTime;
    private byte[] content;
    private Integer timeout;

    /**
     * @return the pluginRole
     */
    public PluginRole getPluginRole() {
        return pluginRole;
    }

    /**
     * @param pluginRole
     *            the pluginRole to set
     */
    public void setPluginRole(final PluginRole pluginRole) {
        this.pluginRole = pluginRole;
    }

    /**
     * @return the pluginShell
     */
    public String getPluginShell() {
        return pluginShell;
    }

    /**
     * @param pluginShell
     *            the pluginShell to set
     */
    public void setPluginShell(final String pluginShell) {
        this.pluginShell = pluginShell;
    }

    /**
     * @return the pluginScript
     */
    public String getPluginScript() {
        return pluginScript;
    }

    /**
     * @param pluginScript
     *            the pluginScript to set
     */
    public void setPluginScript(final String pluginScript) {
        this.pluginScript = pluginScript;
        // Needed because the checksum includes the script name.
        calcChecksum();
    }

    /**
     * @return the pluginName
     */
    public String getPluginName() {
        return pluginName;
    }

    /**
     * @param pluginName
     *            the pluginName to set
     */
    public void setPluginName(final String pluginName) {
        this.pluginName = pluginName;
    }

    /**
     * Chains fields with the multiplier 31; modifiedTime is cast to int, keeping only its low 32
     * bits, and content is hashed by array value. Every field used here is also compared in
     * equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + (pluginName != null ? pluginName.hashCode() : 0);
        result = 31 * result + (pluginShell != null ? pluginShell.hashCode() : 0);
        result = 31 * result + (pluginScript != null ? pluginScript.hashCode() : 0);
        result = 31 * result + (pluginRole != null ? pluginRole.hashCode() : 0);
        result = 31 * result + (checksum != null ? checksum.hashCode() : 0);
        result = 31 * result + (int)modifiedTime;
        result = 31 * result + (timeout != null ? timeout.hashCode() : 0);
        result = 31 * result + (content != null ? Arrays.hashCode(content) : 0);
        return result;
    }

    /**
     * Decodes all content as UTF-8, so the text grows with the script; role and protocol version
     * print as null when unset, and timeout and modification time are not printed.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("name:");
        if (pluginName != null)
        {
            sb.append('\'').append(pluginName).append('\'');
        }
        else
        {
            sb.append("null");
        }

        sb.append(", ").append("shell:");
        if (pluginShell != null)
        {
            sb.append('\'').append(pluginShell).append('\'');
        }
        else
        {
            sb.append("null");
        }

        sb.append(", ").append("script:");
        if (pluginScript != null)
        {
            sb.append('\'').append(pluginScript).append('\'');
        }
        else
        {
            sb.append("null");
        }

        sb.append(", ").append("role:");
        sb.append(pluginRole);

        sb.append(", ").append("cksum:");
        if (checksum != null)
        {
            sb.append('\'').append(checksum).append('\'');
        }
        else
        {
            sb.append("null");
        }

        sb.append(", ").append("content:");
        sb.append(content != null ? new String(content, StandardCharsets.UTF_8) : "null");

        sb.append(", ").append("pluginRuntimeVersion:");
        if (pluginRuntimeVersionCompatibility != null)
        {
            sb.append('\'').append(pluginRuntimeVersionCompatibility).append('\'');
        }
        else
        {
            sb.append("null");
        }

        sb.append(", ").append("pluginProtocolVersion:");
        sb.append(pluginProtocolVersion);

        return sb.toString();
    }

    /**
     * Compares content by array value and role by identity; the protocol version and parsed range
     * are not compared, only the runtime compatibility string.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PluginDetails)) {
            return false;
        }

        final PluginDetails compare = (PluginDetails)obj;

        if (Objects.equals(getPluginName(), compare.getPluginName()) && Arrays.equals(getContent(), compare.getContent())
                && Objects.equals(getPluginScript(), compare.getPluginScript()) && Objects.equals(getChecksum(), compare.getChecksum())
                && getModifiedTime() == compare.getModifiedTime() && Objects.equals(getTimeout(), compare.getTimeout())
                && Objects.equals(getPluginRuntimeVersionCompatibility(), compare.getPluginRuntimeVersionCompatibility())
                && Objects.equals(getPluginShell(), compare.getPluginShell()) && getPluginRole() == compare.getPluginRole()) {
            return true;
        }

        return false;
    }

    /**
     * Checks whether given plugin runtime is compatible with current plugin
     * runtime version
     *
     * @param pluginRuntimeVersion
     *            current plugin runtime version
     * @return true if plugin runtime is compatible, false otherwise
     */
    public boolean isRuntimeCompatible(final Float pluginRuntimeVersion) {
        // Matching is left to VersionRange.match; with no parsed range the answer is false and a
        // debug line is logged.
        if (pluginRuntimeVersionCompatibilityRange != null) {
            return pluginRuntimeVersionCompatibilityRange.match(pluginRuntimeVersion);
        } 
        log.debug("Unavailable Plugin Runtime Version Range while checking compatibility for {}", this.getPluginName());
        return false;
    }

    /**
     * Check whether given plugin protocol is compatible with current plugin protocol version
     * 
     * @param protocolVersion
     *            given plugin protocol version
     * @return true if plugin protocol is compatible, false otherwise
     */
    public boolean isProtocolCompatible(final Float protocolVersion) {
        if (pluginProtocolVersion != null) {
            // Exact Float.equals: 1.0 matches 1.0 but not 1.01, and a null argument gives false.
            return pluginProtocolVersion.equals(protocolVersion);
        }
        return false;
    }

    /**
     * @return the checksum
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * @return the modifiedTime
     */
    public long getModifiedTime() {
        return modifiedTime;
    }

    /**
     * @param modifiedTime
     *            the modifiedTime to set
     */
    public void setModifiedTime(final long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * Content goes in first, then the script name; with both null the value is 1, Adler-32's
     * starting value. getValue returns the unsigned 32-bit sum as a long, so the text is never
     * negative.
     */
    private void calcChecksum() {
        final Adler32 ad = new Adler32();
        if (content != null) {
            ad.update(content, 0, content.length);
        }

        if (pluginScript != null) {
            final byte[] bytes = pluginScript.getBytes(StandardCharsets.UTF_8);
            ad.update(bytes, 0, bytes.length);
        }

        checksum = String.valueOf(ad.getValue());
    }

    /**
     * @return the content
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(final byte[] content) {
        // Stores the array reference itself.
        this.content = content;
        calcChecksum();
    }

    /**
     * @return the pluginRuntimeVersionCompatibility
     */
    public String getPluginRuntimeVersionCompatibility() {
        return pluginRuntimeVersionCompatibility;
    }

    /**
     * @param pluginRuntimeVersionCompatibility
     *            the pluginRuntimeVersionCompatibility to set
     */
    public void setPluginRuntimeVersionCompatibility(final String pluginRuntimeVersionCompatibility) {
        this.pluginRuntimeVersionCompatibility = pluginRuntimeVersionCompatibility;

        // If VersionRange rejects the string, the error is logged and any earlier parsed range
        // stays in place.
        try {
            setPluginRuntimeVersionCompatibilityRange(new VersionRange(pluginRuntimeVersionCompatibility));
        } catch (final Exception e) {
            log.error(String.format("Error occurred while reading Plugin %s 's version range", getPluginName()), e);
        }
    }

    /**
     * @return the pluginProtocolVersion
     */
    public Float getPluginProtocolVersion() {
        return pluginProtocolVersion;
    }

    /**
     * @param pluginProtocolVersion
     *            the pluginProtocolVersion to set
     */
    public void setPluginProtocolVersion(final Float pluginProtocolVersion) {
        // No validation here; isProtocolCompatible compares it exactly.
        this.pluginProtocolVersion = pluginProtocolVersion;
    }

    /**
     * @return the pluginRuntimeVersionCompatibilityRange
     */
    public VersionRange getPluginRuntimeVersionCompatibilityRange() {
        return pluginRuntimeVersionCompatibilityRange;
    }

    /**
     * @param pluginRuntimeVersionCompatibilityRange
     *            the pluginRuntimeVersionCompatibilityRange to set
     */
    public void setPluginRuntimeVersionCompatibilityRange(final VersionRange pluginRuntimeVersionCompatibilityRange) {
        this.pluginRuntimeVersionCompatibilityRange = pluginRuntimeVersionCompatibilityRange;
    }

    /**
     * @return plugin timeout
     */
    public Integer getTimeout() {
        return timeout;
    }

    /**
     * @param timeout
     *            sets plugin timeout
     */
    public void setTimeout(final Integer timeout) {
        this.timeout = timeout;
    }
}
