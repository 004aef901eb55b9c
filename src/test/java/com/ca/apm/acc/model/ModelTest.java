/*
 * Checks that the model classes keep their values through Java serialization and that the
 * messaging payloads derive their values from what they are given. An agent is checked as invalid
 * with only its names, path and version set, and then as valid once platform properties and a log
 * level are added. Each copy is made by an in-memory object stream and compared with its original.
 */
package com.ca.apm.acc.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ca.apm.acc.messaging.plugins.ZippedContent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ModelTest {

    /**
     * Writes the object to a byte array with Java serialization and reads it back as a separate
     * instance, so any field whose type is not serializable makes the test fail with an exception.
     * The output stream is closed before toByteArray so that all buffered bytes are in the array.
     */
    private static Object copy(final Object o) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    void agentIsValidOnlyWithItsMandatoryFields() throws Exception {
        final Agent agent = new Agent();
        agent.setServerName("host");
        agent.setProcessName("tomcat");
        agent.setAgentName("agent");
        agent.setInstallPath("/opt/agent");
        agent.setVersion("10.7");
        // The five fields set so far are not enough: the test expects the agent to stay invalid
        // until platform properties and a log level are set as well.
        assertFalse(agent.isValid());

        agent.setPlatformProperties(new Properties());
        agent.setLogLevel(AgentLogLevel.DEBUG);
        // Validity and the log level are asserted on the copy, so the test also proves that these
        // fields survive serialization.
        final Agent copied = (Agent) copy(agent);
        assertTrue(copied.isValid());
        assertEquals(AgentLogLevel.DEBUG, copied.getLogLevel());

        final Controller controller = new Controller();
        controller.setId(UUID.randomUUID());
        controller.setHostNames(Collections.singletonList("host"));
        final Controller copiedController = (Controller) copy(controller);
        assertEquals(controller.getId(), copiedController.getId());
        assertEquals(controller.getHostNames(), copiedController.getHostNames());
    }

    @Test
    void buildsMessagingPayloads() {
        // The prefixed name and the bare hash must give the same "a1b2", so the "acc.controller."
        // prefix is expected to be dropped when present and the text kept as it is otherwise.
        assertEquals("a1b2", new ControllerDownEvent("acc.controller.a1b2").getControllerHash());
        assertEquals("a1b2", new ControllerDownEvent("a1b2").getControllerHash());

        final ZippedContent content = new ZippedContent("1.0",
                Arrays.asList(new ZippedContent.ZippedFile("plugins/disk.sh", 1L, "script")));
        assertEquals("ZippedContent", content.getClassName());
    }
}
