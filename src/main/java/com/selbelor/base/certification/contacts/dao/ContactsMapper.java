/*
 * Declares data access for Contacts: counting, selecting and deleting by a ContactsExample,
 * reading, updating and deleting one record by its String id, and inserting.
 */
package com.selbelor.base.certification.contacts.dao;

import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;

import java.util.List;

public interface ContactsMapper {
    int countByExample(ContactsExample example);

    int deleteByExample(ContactsExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Contacts record);

    List<Contacts> selectByExample(ContactsExample example);

    Contacts selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Contacts record);

    /**
     * Takes the same input as selectByExample; that example also carries a PageView.
     */
    List<Contacts> selectByExampleByPage(ContactsExample example);
}
