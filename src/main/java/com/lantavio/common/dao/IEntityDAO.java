package com.lantavio.common.dao;

import java.util.Collection;
import java.util.List;

import org.hibernate.LockMode;

/**
 * Generic operations on one entity type T, whose id is a Long.
 */
public interface IEntityDAO<T> {

	void save(T entity);

	T merge(T entity);

	T findById(Long id);

	/**
	 * A null lockMode reads the entity without a lock.
	 */
	T findById(Long id, LockMode lockMode);

	List<T> findByIds(Long[] ids);

	List<T> findAll();

	/**
	 * The entity whose property has this value, or null when there is none.
	 */
	T findUniqueBy(String propertyName, Object value);

	void deleteByIds(Long[] ids);

	void deleteAll(Collection<T> entities);
}
