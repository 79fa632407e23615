/*
 * Keeps a small directed graph of at most 30 nodes as bit masks, one int row per node, and lets
 * callers remove nodes one at a time. addEdge sets a bit in a row; removeNode clears the node from
 * every row and marks it visited. getFreeNodes lists the nodes that have no remaining outgoing
 * edges and are not yet visited. isEmpty turns true once removeNode has been called as many times
 * as there were nodes.
 */
package com.privatix.rosno.crossroads.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NodeGraph
{   
    // ========================================================================
    // Fields
    // ========================================================================
    
    /** Связи к другим вершинам для каждой вершины. */
    private int[] adjacency;
    
    /** В какие вершины переходили, строится сцепка из дорожек. */
    private int visited = 0;
    
    private int remaining;
    
    // ========================================================================
    // Constructor
    // ========================================================================
    
    public NodeGraph(final int nodeCount)
    {
        if (nodeCount > 30)
        { throw new IllegalArgumentException("max nodes count is 30"); }
        if (nodeCount <= 0)
        { throw new IllegalArgumentException("nodeCount must be greater then 0"); }
         
        this.remaining = nodeCount;
        this.adjacency = new int[nodeCount];
        Arrays.fill(adjacency, 0);
    }
    
    // ========================================================================
    // Getters and Setters
    // ========================================================================
    
    /** Получает невошедшие ни в одну сцепку из дорог вершины. */
    public final List<Integer> getFreeNodes(){
        final ArrayList<Integer> free = new ArrayList<Integer>();
        // j is the bit for node i and is doubled on each pass.
        int j = 1;
        for (int i = 0; i < adjacency.length; i++){
            if (adjacency[i] == 0 && (visited & j) == 0)
            { free.add(i); }
            j <<= 1;
        }
        return free;
    }
    
    /** Устанавливает вершину как вошедшую в сцепку. */
    public final void removeNode(final int index)
    {
         
        adjacency[index] = 0;
        // Example: after addEdge(0, 2) row 0 is 0b100; removeNode(2) sets bit 2 in visited and
        // clears it from row 0, so node 0 is free again unless it was visited.
        int mask = 1 << index;
        visited |= mask;
         
        mask = ~mask;
        for (int i = 0; i < adjacency.length; i++)
        { adjacency[i] &= mask; }
         
        // A repeat call for the same index still decrements remaining.
        remaining--;
    }
    
    // ========================================================================
    // Methods
    // ========================================================================
    
    /** Добвляет связь. */
    public final void addEdge(final int n0, final int n1){
        int mask = 1 << n1;
        // Edges are one-way: only the row of n0 changes.
        adjacency[n0] |= mask;
    }
    
    /** Не осталось ли вершин. */
    public final boolean isEmpty()
    { return remaining == 0; }
}
