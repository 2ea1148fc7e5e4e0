/*
 * Holds a list of agent entry items, each with a closed flag and a link; no setter or constructor
 * assigns these fields, so they are filled only reflectively, for example by a mapper keyed on the
 * field names list, closed and href.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * 代理商入口信息
 */
public class MoreItemAgentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until filled, so callers must check before iterating.
     */
    private List<AgentItem> list;

    public List<AgentItem> getList() {
        return list;
    }

    /**
     * 代理商入口
     */
    public static class AgentItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean closed;
        private String href;

        public boolean isClosed() {
            return closed;
        }

        public String getHref() {
            return href;
        }
    }
}
