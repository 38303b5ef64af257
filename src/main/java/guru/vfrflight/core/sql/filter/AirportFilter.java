/*
 * Turns an airport search by name and ident into Hibernate restrictions on a Criteria, after the
 * base class has added any ordering. Each non-null field becomes an equality or a substring LIKE
 * match, optionally case-insensitive, and the resulting restrictions are joined by AND, or by OR
 * when orStatement is set and both fields are present.
 */
package main.java.guru.vfrflight.core.sql.filter;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;

public class AirportFilter extends SqlAbstractFilter {

    private String name;
    private String ident;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    @Override
    public Criteria createCriteria(Criteria criteria) {
        // Ordering from the base class is added first, and the same Criteria object is then
        // extended with restrictions and returned.
        criteria = super.createCriteria(criteria);
        List<Criterion> criterions = new ArrayList<Criterion>();
        if (getName()!=null)
        {
            // Non-exact matching wraps the value in % on both sides, so the name "field" also
            // matches "Redfield Airfield".
            if (isExactMatch())
                criterions.add(Restrictions.eq("name", name));
            else
                criterions.add(Restrictions.like("name", '%'+name+'%'));
        }
        if (getIdent()!=null)
        {
            if (isExactMatch())
                criterions.add(Restrictions.eq("ident", ident));
            else
                criterions.add(Restrictions.like("ident", '%'+ident+'%'));
        }
        if (isIgnoreCase())
        {
            // Both Restrictions.eq and Restrictions.like return SimpleExpression, so this cast
            // holds for every entry the list can hold.
            for (Criterion c: criterions)
            {
                ((SimpleExpression) c).ignoreCase();
            }
        }
        // with OR only the name and ident criteria are combined
        if (criterions.size()>1 && isOrStatement())
        {
            // The list holds at most two entries, so this OR covers both fields; with only one
            // field set, the loop below adds that single restriction.
            criteria.add( Restrictions.or( criterions.get(0), criterions.get(1)));
        }
        else
        {
            for (Criterion c: criterions)
            {
                criteria.add(c);
            }
        }
        return criteria;
    }
}
