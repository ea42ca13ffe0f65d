/*
 * Loads one sample confirmation header by id and fills its eleven child lists before returning it
 * as a single detail object. execute fetches the header, fails if it is absent, and then calls one
 * private query helper per child list. Each helper builds a criteria object from the header's
 * order number, plus its material code for every list except the order list, and runs it through a
 * matching service. The header must be loaded first, because every helper reads its keys from it.
 */
package com.selbelor.base.sample.web.controller.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmAuthExample;
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmDlevelExample;
import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEpExample;
import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmEsdExample;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmMslExample;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmOrderExample;
import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmPackExample;
import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSilkExample;
import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpExample;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmSpecExample;
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.entity.SampleComfirmWeldExample;

import java.util.List;

/**
 * A command object whose result type is the fully populated header; it is run through execute with
 * an invoker that supplies the services.
 */
public class SupViewDetailCommand extends AbstractSampleCommand<SampleComfirmInfo> {

    /**
     * Key of the header to load, fixed when the command is built and read only by execute.
     */
    private String id;

    /**
     * Stores the id unchecked; a null or unknown id surfaces only when execute runs.
     */
    public SupViewDetailCommand(String id) {
        this.id = id;
    }

    /**
     * Reads the header through the invoker argument, but the helpers below reach their services
     * through the inherited invoker field, so that field must be non-null before execute is called
     * or the first helper throws NullPointerException.
     */
    @Override
    public SampleComfirmInfo execute(SampleCommandInvoker invoker) {
        SampleComfirmInfo sampleComfirmInfo = invoker.sampleComfirmInfoService.queryObjById(id);
        // A missing header stops the command with a CommonException before any child query runs,
        // so callers never receive a partly built result.
        if (sampleComfirmInfo==null){
            throw new CommonException("单据不存在");
        }
        // Each setter replaces the matching list on the loaded header with a fresh query result.
        // The eleven queries are independent, so their order only sets the sequence of database
        // calls.
        sampleComfirmInfo.setSampleComfirmOrderList(getOrderList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmAuthList(getAuthList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmDlevelList(getDlevelList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmEpList(getEpList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmEsdList(getEsdList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmMslList(getMslList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmPackList(getPackList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmSilkList(getSilkList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmSpecList(getSpecList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmSpList(getSpList(sampleComfirmInfo));
        sampleComfirmInfo.setSampleComfirmWeldList(getWeldList(sampleComfirmInfo));
        return sampleComfirmInfo;
    }

    /**
     * Matches on order number alone, so for a header with order A1 and material M1 it returns
     * order rows for A1 under every material code, unlike the other helpers.
     */
    private List<SampleComfirmOrder> getOrderList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmOrderExample sampleComfirmOrderExample = new SampleComfirmOrderExample();
        sampleComfirmOrderExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo());
        // Returns whatever the service gives for the criteria; nothing here filters, sorts or
        // checks the size of the result.
        List<SampleComfirmOrder> sampleComfirmOrders = invoker.getSampleComfirmOrderService().queryAllObjByExample(sampleComfirmOrderExample);
        return sampleComfirmOrders;
    }

    /**
     * Like the helpers after it, narrows by both keys: with order A1 and material M1 only weld
     * rows having both A1 and M1 are returned, and rows for A1 with material M2 are left out.
     */
    private List<SampleComfirmWeld> getWeldList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmWeldExample sampleComfirmWeldExample = new SampleComfirmWeldExample();
        // Chained criteria calls on one createCriteria result are joined with AND, so a row must
        // satisfy both equalities.
        sampleComfirmWeldExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmWeld> sampleComfirmWelds = invoker.getSampleComfirmWeldService().queryAllObjByExample(sampleComfirmWeldExample);
        return sampleComfirmWelds;
    }

    /**
     * Same two-key lookup as the weld list, reading the Sp service through the inherited invoker
     * field.
     */
    private List<SampleComfirmSp> getSpList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmSpExample sampleComfirmSpExample = new SampleComfirmSpExample();
        sampleComfirmSpExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmSp> sampleComfirmSps = invoker.getSampleComfirmSpService().queryAllObjByExample(sampleComfirmSpExample);
        return sampleComfirmSps;
    }

    /**
     * Same two-key lookup, returning Spec rows for the header's order number and material code.
     */
    private List<SampleComfirmSpec> getSpecList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmSpecExample sampleComfirmSpecExample = new SampleComfirmSpecExample();
        sampleComfirmSpecExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmSpec> sampleComfirmSpecs = invoker.getSampleComfirmSpecService().queryAllObjByExample(sampleComfirmSpecExample);
        return sampleComfirmSpecs;
    }

    /**
     * Same two-key lookup, returning Silk rows for the header's order number and material code.
     */
    private List<SampleComfirmSilk> getSilkList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmSilkExample sampleComfirmSilkExample = new SampleComfirmSilkExample();
        sampleComfirmSilkExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmSilk> sampleComfirmSilks = invoker.getSampleComfirmSilkService().queryAllObjByExample(sampleComfirmSilkExample);
        return sampleComfirmSilks;
    }

    /**
     * Same two-key lookup, returning Pack rows for the header's order number and material code.
     */
    private List<SampleComfirmPack> getPackList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmPackExample sampleComfirmPackExample = new SampleComfirmPackExample();
        sampleComfirmPackExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmPack> sampleComfirmPacks = invoker.getSampleComfirmPackService().queryAllObjByExample(sampleComfirmPackExample);
        return sampleComfirmPacks;
    }

    /**
     * Same two-key lookup, returning Msl rows for the header's order number and material code.
     */
    private List<SampleComfirmMsl> getMslList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmMslExample sampleComfirmMslExample = new SampleComfirmMslExample();
        sampleComfirmMslExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmMsl> sampleComfirmMsls = invoker.getSampleComfirmMslService().queryAllObjByExample(sampleComfirmMslExample);
        return sampleComfirmMsls;
    }

    /**
     * Same two-key lookup, returning Esd rows for the header's order number and material code.
     */
    private List<SampleComfirmEsd> getEsdList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmEsdExample sampleComfirmEsdExample = new SampleComfirmEsdExample();
        sampleComfirmEsdExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmEsd> sampleComfirmEsds = invoker.getSampleComfirmEsdService().queryAllObjByExample(sampleComfirmEsdExample);
        return sampleComfirmEsds;
    }

    /**
     * Same two-key lookup, returning Ep rows for the header's order number and material code.
     */
    private List<SampleComfirmEp> getEpList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmEpExample sampleComfirmEpExample = new SampleComfirmEpExample();
        sampleComfirmEpExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmEp> sampleComfirmEps = invoker.getSampleComfirmEpService().queryAllObjByExample(sampleComfirmEpExample);
        return sampleComfirmEps;
    }

    /**
     * Same two-key lookup, returning Dlevel rows for the header's order number and material code.
     */
    private List<SampleComfirmDlevel> getDlevelList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmDlevelExample sampleComfirmDlevelExample = new SampleComfirmDlevelExample();
        sampleComfirmDlevelExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmDlevel> sampleComfirmDlevels = invoker.getSampleComfirmDlevelService().queryAllObjByExample(sampleComfirmDlevelExample);
        return sampleComfirmDlevels;
    }

    /**
     * Same two-key lookup, returning Auth rows; changing which keys any helper filters on changes
     * which child rows the detail view shows for a header.
     */
    private List<SampleComfirmAuth> getAuthList(SampleComfirmInfo sampleComfirmInfo) {
        SampleComfirmAuthExample sampleComfirmAuthExample = new SampleComfirmAuthExample();
        sampleComfirmAuthExample.createCriteria().andOrderNoEqualTo(sampleComfirmInfo.getOrderNo()).andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
        List<SampleComfirmAuth> sampleComfirmAuths = invoker.getSampleComfirmAuthService().queryAllObjByExample(sampleComfirmAuthExample);
        return sampleComfirmAuths;
    }
}
