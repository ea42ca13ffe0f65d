/*
 * Empty marker type extended by the condition, item, detail and target service contracts.
 */
package com.selbelor.base.inquiry;

public interface IExtendableService {

}
