/*
 * Extends the generic base service for Scrap records keyed by String with two workflow actions.
 */
package com.selbelor.base.mould.scrap.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.entity.ScrapExample;

import java.util.List;

public interface ScrapService extends BaseService<Scrap, ScrapExample, String> {

    /**
     * Takes record ids and the acting user; the implementation marks each record sent and notifies
     * the purchasing company.
     */
    void sendToSup(List<String> ids, User loginUser);

    /**
     * The implementation accepts only unconfirmed records and resets their moulds to usable.
     */
    void rejectForPur(List<String> ids, User loginUser);
}
