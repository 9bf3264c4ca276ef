/*
 * Children of a multi-item post, each parsed as an Edge.
 */
package com.welrelor.mvidmastermakerapp.storysaver.model;

import java.util.List;

public class EdgeSidecarToChildren {
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
