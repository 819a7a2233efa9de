package com.cyvetec.library.db;

/**
 * Room DAO 的公共父接口，AbsDaoManager 按它取 DAO
 */
public interface BaseDao {
}
