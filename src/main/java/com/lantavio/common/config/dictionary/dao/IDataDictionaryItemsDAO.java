package com.lantavio.common.config.dictionary.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.config.dictionary.entity.DataDictionaryItems;

/**
 * DAO contract for DataDictionaryItems; it adds nothing beyond generic entity operations.
 */
public interface IDataDictionaryItemsDAO extends IEntityDAO<DataDictionaryItems> {

}
