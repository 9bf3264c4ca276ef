package com.welrelor.mvidmastermakerapp.storysaver.model;

/**
 * A post's JSON: graphql.shortcode_media, which holds either one item or a sidecar of children.
 */
public class ResponseModel {
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }

    public static class Graphql {
        private ShortcodeMedia shortcode_media;

        public ShortcodeMedia getShortcode_media() {
            return shortcode_media;
        }
    }

    public static class ShortcodeMedia extends Edge.Node {
        private EdgeSidecarToChildren edge_sidecar_to_children;

        public EdgeSidecarToChildren getEdge_sidecar_to_children() {
            return edge_sidecar_to_children;
        }
    }
}
