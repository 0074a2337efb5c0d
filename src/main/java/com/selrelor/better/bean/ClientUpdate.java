package com.selrelor.better.bean;

import java.io.Serializable;

/**
 * The client update part of the init reply. No caller reads it; InitBean only holds it.
 */
public class ClientUpdate implements Serializable {

	private static final long serialVersionUID = 1L;
}
