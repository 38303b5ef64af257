/*
 * Holds the options shared by the entity filters: the columns to sort by, plus the exactMatch,
 * orStatement and ignoreCase switches that subclasses read. Subclasses call createCriteria here
 * first, so ordering is attached before their own restrictions.
 */
package main.java.guru.vfrflight.core.sql.filter;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;

public class SqlAbstractFilter {

    private String orderByAsc;
    private String orderByDesc;
    
    /**
     * Defaults give exact matching, AND combination and case-sensitive comparison.
     */
    private boolean exactMatch = true;
    private boolean orStatement = false;
    private boolean ignoreCase = false;

    public boolean isOrStatement() {
        return orStatement;
    }

    public void setOrStatement(boolean orStatement) {
        this.orStatement = orStatement;
    }

    public boolean isExactMatch() {
        return exactMatch;
    }
    
    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public String getOrderByAsc() {
        return orderByAsc;
    }

    public void setOrderByAsc(String orderByAsc) {
        this.orderByAsc = orderByAsc;
    }

    public String getOrderByDesc() {
        return orderByDesc;
    }

    public void setOrderByDesc(String orderByDesc) {
        this.orderByDesc = orderByDesc;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public Criteria createCriteria(Criteria criteria) {
        // A null column name means no ordering in that direction; when both are set, ascending is
        // added first and so sorts first, with the descending column breaking ties.
        if (orderByAsc!=null)
            criteria.addOrder( Order.asc(orderByAsc));
        if (orderByDesc!=null)
            criteria.addOrder( Order.desc(orderByDesc));
            
        return criteria;
    }

}
