package com.lantavio.common.dao;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.util.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.impl.CriteriaImpl;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate implementation of IEntityDAO for the entity type that a subclass names as T.
 */
@SuppressWarnings("unchecked")
public class BaseDAOImplHibernate<T> extends HibernateDaoSupport implements
		IEntityDAO<T> {

	private final Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
			.getGenericSuperclass()).getActualTypeArguments()[0];

	public void save(T entity) {
		getHibernateTemplate().save(entity);
	}

	public T merge(T entity) {
		return getHibernateTemplate().merge(entity);
	}

	public T findById(Long id) {
		return getHibernateTemplate().get(entityClass, id);
	}

	public T findById(Long id, LockMode lockMode) {
		return getHibernateTemplate().get(entityClass, id, lockMode);
	}

	public List<T> findByIds(Long[] ids) {
		return (List<T>) getHibernateTemplate().findByCriteria(
				DetachedCriteria.forClass(entityClass).add(
						Restrictions.in("id", ids)));
	}

	public List<T> findAll() {
		return getHibernateTemplate().loadAll(entityClass);
	}

	public T findUniqueBy(String propertyName, Object value) {
		List<T> list = (List<T>) getHibernateTemplate().findByCriteria(
				DetachedCriteria.forClass(entityClass).add(
						Restrictions.eq(propertyName, value)), 0, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	public void deleteByIds(Long[] ids) {
		getHibernateTemplate().deleteAll(findByIds(ids));
	}

	public void deleteAll(Collection<T> entities) {
		getHibernateTemplate().deleteAll(entities);
	}

	/**
	 * One page of the rows that dc selects, with the number of all of them as totalSize.
	 */
	protected PageDTO findPageByCriteria(final DetachedCriteria dc,
			final int start, final int limit) {
		return getHibernateTemplate().execute(new HibernateCallback<PageDTO>() {
			public PageDTO doInHibernate(Session session) {
				CriteriaImpl criteria = (CriteriaImpl) dc.getExecutableCriteria(session);
				PageDTO page = new PageDTO();
				page.setTotalSize(count(criteria));
				page.setData(criteria.setFirstResult(start).setMaxResults(limit).list());
				return page;
			}
		});
	}

	/**
	 * Sorts dc by the property sidx, descending when sord is "desc"; no sidx leaves it unsorted.
	 */
	protected static DetachedCriteria order(DetachedCriteria dc, String sidx, String sord) {
		if (StringUtils.hasText(sidx)) {
			dc.addOrder("desc".equals(sord) ? Order.desc(sidx) : Order.asc(sidx));
		}
		return dc;
	}

	/**
	 * The number of rows that dc selects.
	 */
	protected Integer statCriteria(final DetachedCriteria dc) {
		return getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			public Integer doInHibernate(Session session) {
				return count((CriteriaImpl) dc.getExecutableCriteria(session));
			}
		});
	}

	/**
	 * Counts the rows of criteria and leaves it as it was. The database refuses a count with an
	 * ORDER BY, so the orders are taken off while counting.
	 */
	private static int count(CriteriaImpl criteria) {
		List<CriteriaImpl.OrderEntry> orders = new ArrayList<CriteriaImpl.OrderEntry>();
		for (Iterator<CriteriaImpl.OrderEntry> it = criteria.iterateOrderings(); it.hasNext();) {
			orders.add(it.next());
			it.remove();
		}
		int total = ((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue();
		criteria.setProjection(null).setResultTransformer(Criteria.ROOT_ENTITY);
		for (CriteriaImpl.OrderEntry entry : orders) {
			criteria.addOrder(entry.getOrder());
		}
		return total;
	}
}
