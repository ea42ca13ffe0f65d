/*
 * Applies a supplier's edits to a sample confirmation by writing each of its eleven child-record
 * lists back through the matching service. execute walks the lists in a fixed order, from orders
 * to weld records. Each helper skips a null or empty list, and every helper except the order one
 * marks each record confirmed with Constant.YES_INT before updating it by primary key. Helpers
 * whose records carry file lists serialize those lists to JSON into an attachment property. The
 * services are reached through the invoker reference that SampleCommandInvoker.invoke sets before
 * calling execute, so all the updates share one transaction.
 */
package com.selbelor.base.sample.web.controller.command;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 供方修改
 *
 */
public class SupEditCommand extends AbstractSampleCommand<String>{

	/**
	 * The submitted confirmation. Only its child lists are read here; the info record itself is
	 * never updated by this command.
	 */
	private SampleComfirmInfo sampleComfirmInfo;
	
	public SupEditCommand(SampleComfirmInfo sampleComfirmInfo){
		this.sampleComfirmInfo = sampleComfirmInfo;
	}
	
	/**
	 * The parameter goes unused. The helpers use the inherited invoker reference instead, which
	 * invoke sets just before calling this method.
	 */
	@Override
	public String execute(SampleCommandInvoker invoker) {
		
		// Order records are saved first and go through modifyObj with no confirm status set,
		// unlike the other ten lists.
		saveSampleComfirmOrderList(sampleComfirmInfo.getSampleComfirmOrderList());
		saveSampleComfirmAuthList(sampleComfirmInfo.getSampleComfirmAuthList());
		saveSampleComfirmDlevelList(sampleComfirmInfo.getSampleComfirmDlevelList());
		saveSampleComfirmEpList(sampleComfirmInfo.getSampleComfirmEpList());
		saveSampleComfirmEsdList(sampleComfirmInfo.getSampleComfirmEsdList());
		saveSampleComfirmMslList(sampleComfirmInfo.getSampleComfirmMslList());
		saveSampleComfirmPackList(sampleComfirmInfo.getSampleComfirmPackList());
		saveSampleComfirmSilkList(sampleComfirmInfo.getSampleComfirmSilkList());
		saveSampleComfirmSpecList(sampleComfirmInfo.getSampleComfirmSpecList());
		saveSampleComfirmSpList(sampleComfirmInfo.getSampleComfirmSpList());
		saveSampleComfirmWeldList(sampleComfirmInfo.getSampleComfirmWeldList());
		
		// This command always returns null, so callers get no result from it.
		return null;
	}
	private void saveSampleComfirmOrderList(List<SampleComfirmOrder> sampleComfirmOrderList){
		// CollectionUtils.isEmpty treats null as empty, so a confirmation without this section
		// leaves those records untouched. The same guard opens every helper below.
		if(CollectionUtils.isEmpty(sampleComfirmOrderList)){
			return;
		}
		for(SampleComfirmOrder sampleComfirmOrder : sampleComfirmOrderList){
			invoker.sampleComfirmOrderService.modifyObj(sampleComfirmOrder);
		}
	}
	
	/**
	 * Weld records get both the file serialization and a second rule that can clear the attachment
	 * again.
	 */
	private void saveSampleComfirmWeldList(List<SampleComfirmWeld> sampleComfirmWeldList){
		if(CollectionUtils.isEmpty(sampleComfirmWeldList)){
			return;
		}
		for(SampleComfirmWeld sampleComfirmWeld : sampleComfirmWeldList){
			List<FileData> fileDateList = sampleComfirmWeld.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)){
				String writeValueAsString = null;
				try {
					writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				} catch (JsonProcessingException e) {
					// If serialization fails, the stack trace is printed and the attachment is set
					// to null. The exception is caught here, so it does not roll back the
					// transaction.
					e.printStackTrace();
				}
				sampleComfirmWeld.setAttachment(writeValueAsString);
			}
			// This check overrides the one above. For example, two files with isNeedWeld 0 are
			// serialized and then discarded, so null is stored. An empty file list also clears any
			// attachment value the record arrived with.
			if(CollectionUtils.isEmpty(sampleComfirmWeld.getFileDateList()) || sampleComfirmWeld.getIsNeedWeld() == 0){
				sampleComfirmWeld.setAttachment(null);
			}
			// Every submitted weld record is marked confirmed, whatever isNeedWeld holds.
			sampleComfirmWeld.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmWeldService.updateByPrimaryKey(sampleComfirmWeld);
		}
	}
	
	/**
	 * Sp records have no file handling. Each one is only marked confirmed and updated.
	 */
	private void saveSampleComfirmSpList(List<SampleComfirmSp> sampleComfirmSpList){
		if(CollectionUtils.isEmpty(sampleComfirmSpList)){
			return;
		}
		for(SampleComfirmSp sampleComfirmSp : sampleComfirmSpList){
			sampleComfirmSp.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmSpService.updateByPrimaryKey(sampleComfirmSp);
		}
	}
	
	/**
	 * Unlike weld and silk, an empty file list here leaves the attachment exactly as it was
	 * received on the record, and that value goes into the update.
	 */
	private void saveSampleComfirmSpecList(List<SampleComfirmSpec> sampleComfirmSpecList){
		if(CollectionUtils.isEmpty(sampleComfirmSpecList)){
			return;
		}
		for(SampleComfirmSpec sampleComfirmSpec : sampleComfirmSpecList){
			List<FileData> fileDateList = sampleComfirmSpec.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)){
				String writeValueAsString = null;
				try {
					writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				sampleComfirmSpec.setAttachment(writeValueAsString);
			}
			sampleComfirmSpec.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmSpecService.updateByPrimaryKey(sampleComfirmSpec);
		}
	}
	
	
	/**
	 * This follows the weld pattern, with isIncludeSilk of 0 clearing the attachment even when
	 * files were sent.
	 */
	private void saveSampleComfirmSilkList(List<SampleComfirmSilk> sampleComfirmSilkList){
		if(CollectionUtils.isEmpty(sampleComfirmSilkList)){
			return;
		}
		for(SampleComfirmSilk sampleComfirmSilk : sampleComfirmSilkList){
			List<FileData> fileDateList = sampleComfirmSilk.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)){
				String writeValueAsString = null;
				try {
					writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				sampleComfirmSilk.setAttachment(writeValueAsString);
			}
			if(CollectionUtils.isEmpty(sampleComfirmSilk.getFileDateList()) || sampleComfirmSilk.getIsIncludeSilk() ==0){
				sampleComfirmSilk.setAttachment(null);
			}
			sampleComfirmSilk.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmSilkService.updateByPrimaryKey(sampleComfirmSilk);
		}
	}
	
	/**
	 * Pack records follow the spec pattern: files are serialized only when present, and nothing
	 * clears the attachment.
	 */
	private void saveSampleComfirmPackList(List<SampleComfirmPack> sampleComfirmPackList){
		if(CollectionUtils.isEmpty(sampleComfirmPackList)){
			return;
		}
		for(SampleComfirmPack sampleComfirmPack : sampleComfirmPackList){
			List<FileData> fileDateList = sampleComfirmPack.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)){
				String writeValueAsString = null;
				try {
					writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				sampleComfirmPack.setAttachment(writeValueAsString);
			}
			sampleComfirmPack.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmPackService.updateByPrimaryKey(sampleComfirmPack);
		}
	}
	
	/**
	 * Msl records carry no files. The helper only sets the confirm status and updates each record.
	 */
	private void saveSampleComfirmMslList(List<SampleComfirmMsl> sampleComfirmMslList){
		if(CollectionUtils.isEmpty(sampleComfirmMslList)){
			return;
		}
		for(SampleComfirmMsl sampleComfirmMsl : sampleComfirmMslList){
			sampleComfirmMsl.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmMslService.updateByPrimaryKey(sampleComfirmMsl);
		}
	}
	
	/**
	 * Like the msl helper, this only marks each ESD record confirmed before updating it.
	 */
	private void saveSampleComfirmEsdList(List<SampleComfirmEsd> sampleComfirmEsdList){
		if(CollectionUtils.isEmpty(sampleComfirmEsdList)){
			return;
		}
		for(SampleComfirmEsd sampleComfirmEsd : sampleComfirmEsdList){
			sampleComfirmEsd.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmEsdService.updateByPrimaryKey(sampleComfirmEsd);
		}
	}
	/**
	 * This follows the spec pattern: an empty file list keeps the incoming attachment.
	 */
	private void saveSampleComfirmEpList(List<SampleComfirmEp> sampleComfirmEpList){
		if(CollectionUtils.isEmpty(sampleComfirmEpList)){
			return;
		}
		for(SampleComfirmEp sampleComfirmEp: sampleComfirmEpList){
			List<FileData> fileDateList = sampleComfirmEp.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)){
				String writeValueAsString = null;
				try {
					writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				sampleComfirmEp.setAttachment(writeValueAsString);
			}
			sampleComfirmEp.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmEpService.updateByPrimaryKey(sampleComfirmEp);
		}
	}
	/**
	 * This follows the spec pattern as well, serializing files only when the record has some.
	 */
	private  void saveSampleComfirmDlevelList(List<SampleComfirmDlevel> sampleComfirmDlevelList){
		if(CollectionUtils.isEmpty(sampleComfirmDlevelList)){
			return;
		}
		for(SampleComfirmDlevel sampleComfirmDlevel : sampleComfirmDlevelList){
			List<FileData> fileDateList = sampleComfirmDlevel.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)){
				String writeValueAsString = null;
				try {
					writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				sampleComfirmDlevel.setAttachment(writeValueAsString);
			}
			sampleComfirmDlevel.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmDlevelService.updateByPrimaryKey(sampleComfirmDlevel);
		}
	}
	/**
	 * The serialized file list goes to bomAttachment rather than attachment. This is the only
	 * helper that writes to a different property.
	 */
	private void saveSampleComfirmAuthList(List<SampleComfirmAuth> sampleComfirmAuthList) {
		if(CollectionUtils.isEmpty(sampleComfirmAuthList)){
			return;
		}
		for(SampleComfirmAuth sampleComfirmAuth : sampleComfirmAuthList){
			List<FileData> fileDateList = sampleComfirmAuth.getFileDateList();
			if(CollectionUtils.isNotEmpty(fileDateList)){
				String writeValueAsString = null;
				try {
					writeValueAsString = JsonUtils.writeValueAsString(fileDateList);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				// A failed serialization stores null in bomAttachment, just as the other helpers
				// do with attachment.
				sampleComfirmAuth.setBomAttachment(writeValueAsString);
			}
			sampleComfirmAuth.setConfirmStatus(Constant.YES_INT);
			invoker.sampleComfirmAuthService.updateByPrimaryKey(sampleComfirmAuth);
		}
	}
	
}
