/*
 * Stand-in for the maker's base library class of this name: the serializable base of the
 * module's MyBatis entities. Nothing in the module reads members of it.
 */
package com.dev.base.mybatis;

import java.io.Serializable;

public abstract class BaseMybatisEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
