package com.lantavio.common.config.dictionary.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.config.dictionary.entity.DataDictionaryItems;

/**
 * Hibernate DAO for DataDictionaryItems; it only uses what the generic base class supplies.
 */
public class DataDictionaryItemsDAO extends BaseDAOImplHibernate<DataDictionaryItems>
		implements IDataDictionaryItemsDAO {

}
