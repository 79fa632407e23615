/*
 * Checks NodeGraph: an edge from a to b means a waits on b, and getFreeNodes() lists nodes waiting
 * on nothing. Removing a node frees those that waited on it; a cycle leaves none free; sizes
 * outside 1 to 30 throw.
 */
package com.privatix.rosno.crossroads.data;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class NodeGraphTest {
    @Test
    public void sizeIsOneToThirty() {
        assertThrows(IllegalArgumentException.class, () -> new NodeGraph(0));
        assertThrows(IllegalArgumentException.class, () -> new NodeGraph(31));
        // Size 30 accepts node 29 as its highest index.
        NodeGraph g = new NodeGraph(30);
        g.addEdge(0, 29);
        assertFalse(g.getFreeNodes().contains(0));
        g.removeNode(29);
        assertTrue(g.getFreeNodes().contains(0));
    }

    @Test
    public void removingANodeFreesThoseWaitingForIt() {
        NodeGraph g = new NodeGraph(3);
        g.addEdge(0, 1);
        g.addEdge(1, 2);
        assertEquals(Arrays.asList(2), g.getFreeNodes());
        g.removeNode(2);
        assertEquals(Arrays.asList(1), g.getFreeNodes());
        g.removeNode(1);
        g.removeNode(0);
        assertTrue(g.isEmpty());
        assertEquals(Collections.emptyList(), g.getFreeNodes());
    }

    @Test
    public void cycleLeavesNoFreeNode() {
        NodeGraph g = new NodeGraph(2);
        g.addEdge(0, 1);
        g.addEdge(1, 0);
        // Each node waits on the other, so nothing is free though both remain.
        assertTrue(g.getFreeNodes().isEmpty());
        assertFalse(g.isEmpty());
    }
}
