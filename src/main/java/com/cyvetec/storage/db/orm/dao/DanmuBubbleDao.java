/*
 * Adds no members of its own to those inherited from BaseDao.
 */
package com.cyvetec.storage.db.orm.dao;

import com.cyvetec.library.db.BaseDao;

public interface DanmuBubbleDao extends BaseDao {
}
