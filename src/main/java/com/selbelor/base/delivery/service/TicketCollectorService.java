/*
 * Declares ticket collector creation and update on top of BaseService. Creation takes the
 * purchasing company and the acting user, while update takes only the user.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.TicketCollector;
import com.selbelor.base.delivery.entity.TicketCollectorExample;

public interface TicketCollectorService extends BaseService<TicketCollector, TicketCollectorExample, String> {

    void insertObj(TicketCollector record, Company purCompany, User loginUser);

    void updateObj(TicketCollector ticketCollector, User loginUser);
}
