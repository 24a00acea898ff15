/*
 * Callback that takes one edition name string; implementers decide what happens.
 */
package com.dallatix.interfaces;

public interface EditionChangeInterface {

	public void changeEdition(String editionName);
}
