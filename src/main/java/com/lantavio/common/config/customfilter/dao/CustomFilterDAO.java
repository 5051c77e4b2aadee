/*
 * Loads the entity class by its full name and builds one DetachedCriteria that ANDs all of the
 * filter's conditions. For each condition it joins the association named before a dot and converts
 * the text value to the property's Java type. It then adds the matching restriction. Sorting and
 * paging go through the base class's order and findPageByCriteria.
 */
package com.lantavio.common.config.customfilter.dao;

import com.lantavio.common.config.customfilter.entity.CustomFilter;
import com.lantavio.common.config.customfilter.entity.FilterCondition;
import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.exception.ApplicationException;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.propertyeditors.CustomDateEditor;

/**
 * Runs saved custom filters as Hibernate criteria on the entity class each one names.
 */
public class CustomFilterDAO extends BaseDAOImplHibernate<CustomFilter> implements
		ICustomFilterDAO {

	public PageDTO findPageByFilter(CustomFilter filter, int start, int limit,
			String sidx, String sord) {
		Class<?> entityClass;
		try {
			// The stored name must be fully qualified; a missing class becomes an unchecked
			// ApplicationException with the code ERROR_FILTER_ENTITY.
			entityClass = Class.forName(filter.getEntityClass());
		} catch (ClassNotFoundException e) {
			throw new ApplicationException("ERROR_FILTER_ENTITY", "没有实体类 " + filter.getEntityClass());
		}
		DetachedCriteria dc = DetachedCriteria.forClass(entityClass);
		// The date editor parses yyyy-MM-dd, and because allowEmpty is true an empty value becomes
		// null instead of failing.
		SimpleTypeConverter converter = new SimpleTypeConverter();
		converter.registerCustomEditor(Date.class, new CustomDateEditor(
				new SimpleDateFormat("yyyy-MM-dd"), true));
		// Set.add returns false on a repeat, so conditions on status.dno and status.dname create
		// the alias status only once, because Hibernate rejects a duplicate alias.
		Set<String> aliases = new HashSet<String>();
		for (FilterCondition condition : filter.getConditions()) {
			String property = condition.getPropertyName();
			// 关联属性 such as status.dno: the association is joined once, under its own name
			if (property.contains(".") && aliases.add(property.substring(0, property.indexOf('.')))) {
				String association = property.substring(0, property.indexOf('.'));
				dc.createAlias(association, association);
			}
			// For status.dno, propertyType returns the type of dno on status's type; when that
			// type is String, the value change_new stays as it is.
			Object value = converter.convertIfNecessary(condition.getPropValue(),
					propertyType(entityClass, property));
			dc.add(restriction(condition.getOperator(), property, value));
		}
		return findPageByCriteria(order(dc, sidx, sord), start, limit);
	}

	/**
	 * Looks up each dotted segment as a JavaBean property on the previous segment's type, starting
	 * from the entity class, and returns the last type found.
	 */
	private static Class<?> propertyType(Class<?> type, String path) {
		for (String name : path.split("\\.")) {
			PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(type, name);
			if (descriptor == null) {
				throw new ApplicationException("ERROR_FILTER_PROPERTY", type.getSimpleName() + " 没有属性 " + name);
			}
			type = descriptor.getPropertyType();
		}
		return type;
	}

	private static Criterion restriction(String operator, String property, Object value) {
		if ("eq".equals(operator)) {
			return Restrictions.eq(property, value);
		} else if ("ne".equals(operator)) {
			return Restrictions.ne(property, value);
		} else if ("like".equals(operator)) {
			// MatchMode.ANYWHERE wraps the text in %, so new matches change_new.
			return Restrictions.like(property, (String) value, MatchMode.ANYWHERE);
		} else if ("lt".equals(operator)) {
			return Restrictions.lt(property, value);
		} else if ("le".equals(operator)) {
			return Restrictions.le(property, value);
		} else if ("gt".equals(operator)) {
			return Restrictions.gt(property, value);
		} else if ("ge".equals(operator)) {
			return Restrictions.ge(property, value);
		}
		throw new ApplicationException("ERROR_FILTER_OPERATOR", "未知的运算符 " + operator);
	}
}
