/*
 * Declares palette-detail operations on top of BaseService: sending unsent details to a colorer,
 * confirmation or refusal by the colorer and by the supplier company, a paged supplier query,
 * status checks, expiry handling and lookup by SAP order number. Confirm and refuse calls take the
 * acting Company, and in one case the User, so the outcome depends on who calls. The status checks
 * return nothing.
 */
package com.selbelor.base.palette.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.palette.entity.PaletteDetailed;
import com.selbelor.base.palette.entity.PaletteDetailedExample;
import com.selbelor.base.palette.web.controller.vo.ConfirmVo;

import java.util.List;

public interface PaletteDetailedService extends BaseService<PaletteDetailed, PaletteDetailedExample, String> {

    /**
     *  将未发送的打样详情发送给指定的调色公司
     * @param generalId  主表id (这里的主表id的值应该为经过逗号分隔的字符串)
     * @param company  供应商公司对象
     */
    void supSendToColorer(String generalId, Company company, String colorerId);


    /**
     * 调色公司确认或拒绝打样申请
     * @param confirmVoList 要确认或拒绝的打样申请列表
     * @param company      调色公司对象
     */
    void colorerConfirmOrRefuse(List<ConfirmVo> confirmVoList,Company company, User user);


    /**
     *
     * @param example
     * @return PaletteDetailed集合
     */
    PageView<PaletteDetailed> queryObjByPageForSup(PaletteDetailedExample example);



    /**
     * 打样单位/指定制样单位 对打样申请的确认或拒绝请求
     * @param confirmVo 确认或拒绝的打样申请对象(应该包括id、否已确认、认定的结果等参数)
     * @param company  当前公司对象
     * @param SupCompanyId 指定制样单位的ID
     */
    void supCompanyConfirmOrRefuse(ConfirmVo confirmVo,Company company, String SupCompanyId);

    /**
     * 判断当前状态是否是调色信息维护
     */
    void judgeIsColorStatus(List<String> plasticDetailedIdList,String currentCompanyName);

    /**
     * 修改PaletteDetailed
     */
    void modifyDetailed(PaletteDetailed paletteDetailed);

    /**
     * Takes no arguments and returns nothing, so any expired details it finds are acted on through
     * side effects.
     */
    void findExpiredPalette();

    /**
     * Returns a plain List, not a PageView, for the given SAP order number.
     */
    List<PaletteDetailed> queryListBySapOrderNo(String sapOrderNO);

    /**
     * Receives a whole ConfirmVo rather than a single id, so the expiry data travels inside that
     * object.
     */
    void purExpiredDate(ConfirmVo confirmVo);
}
