/*
 * Maps one name/value setting to a row of PARAMS, with the name itself as the primary key.
 */
package main.java.guru.vfrflight.core.sql.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One name/value setting stored in the database. The name is the key.
 */
@Entity
@Table(name = "PARAMS")
public class Param implements Serializable {

	private static final long serialVersionUID = 2236405473516062981L;

	private String name;
	private String value;

	public Param() {
		// NECESSARY BLANK FOR HIBERNATE ORM OPERATIONS
	}

	public Param(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * No generated value: the name must be set before saving, and two Params with the same name
	 * have the same key.
	 */
	@Id
	@Column(name = "NAME", length = 48)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "VALUE", length = 128)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gives both fields, for logging.
	 */
	@Override
	public String toString() {
		return "Param [name=" + name + ", value=" + value + "]";
	}
}
