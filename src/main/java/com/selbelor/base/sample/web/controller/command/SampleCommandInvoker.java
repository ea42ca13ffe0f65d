/*
 * Runs sample-confirmation commands inside one Spring transaction and gives them access to twelve
 * injected confirmation services. A caller builds an AbstractSampleCommand and passes it to
 * invoke. invoke attaches this invoker to the command, runs its execute method and returns what it
 * produces. The command then reaches the services through this object, either by the protected
 * fields or by the getters.
 */
package com.selbelor.base.sample.web.controller.command;

import com.selbelor.base.sample.service.SampleComfirmAuthService;
import com.selbelor.base.sample.service.SampleComfirmDlevelService;
import com.selbelor.base.sample.service.SampleComfirmEpService;
import com.selbelor.base.sample.service.SampleComfirmEsdService;
import com.selbelor.base.sample.service.SampleComfirmInfoService;
import com.selbelor.base.sample.service.SampleComfirmMslService;
import com.selbelor.base.sample.service.SampleComfirmOrderService;
import com.selbelor.base.sample.service.SampleComfirmPackService;
import com.selbelor.base.sample.service.SampleComfirmSilkService;
import com.selbelor.base.sample.service.SampleComfirmSpService;
import com.selbelor.base.sample.service.SampleComfirmSpecService;
import com.selbelor.base.sample.service.SampleComfirmWeldService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 需要执行事务的的命令处理器,中介
 */
@Component
public class SampleCommandInvoker {
	
	private static final Logger logger = LoggerFactory.getLogger(SampleCommandInvoker.class);
	
	/**
	 * The fields are protected rather than private so command classes in this package can call the
	 * services directly, as SupEditCommand does through invoker.xxxService.
	 */
	@Resource
	protected SampleComfirmInfoService sampleComfirmInfoService;
	@Resource
	protected SampleComfirmSpecService sampleComfirmSpecService;
	@Resource
	protected SampleComfirmEsdService sampleComfirmEsdService;
	@Resource
	protected SampleComfirmMslService sampleComfirmMslService;
	@Resource
	protected SampleComfirmWeldService sampleComfirmWeldService;
	@Resource
	protected SampleComfirmSilkService sampleComfirmSilkService;
	@Resource
	protected SampleComfirmPackService sampleComfirmPackService;
	@Resource
	protected SampleComfirmAuthService sampleComfirmAuthService;
	@Resource
	protected SampleComfirmEpService sampleComfirmEpService;
	@Resource
	protected SampleComfirmSpService sampleComfirmSpService;
	@Resource
	protected SampleComfirmDlevelService sampleComfirmDlevelService;
	
	@Resource
	protected SampleComfirmOrderService sampleComfirmOrderService;
	
	/**
	 * Because the method is transactional, every service write the command makes commits together,
	 * and an unchecked exception escaping execute rolls all of them back. The annotation only
	 * takes effect when invoke is called through the Spring proxy, not from inside this class.
	 */
	@Transactional
	public <Result> Result invoke(AbstractSampleCommand<Result> cmd) {
		// The random key only tags the start and end debug lines, so the two entries of one run
		// can be paired when several commands log at the same time.
		String key = UUIDGenerator.generateUUID();
		// Start time for the elapsed milliseconds in the closing log line. If execute throws, the
		// second debug call is skipped and no timing is logged.
		long t1 = System.currentTimeMillis();
		logger.debug("开始执行命令[{}] key[{}]",cmd.getClass(),key);
		// Set before execute so that the command's helper methods, which take no invoker argument,
		// can still reach the services.
		cmd.setInvoker(this);
		Result result = cmd.execute(this);
		logger.debug("结束执行命令[{}] key[{}],耗时[{}]",cmd.getClass(),key,System.currentTimeMillis()-t1);
		return result;
	}

	/**
	 * These getters return the same injected instances as the protected fields, for callers that
	 * cannot read those fields.
	 */
	public SampleComfirmOrderService getSampleComfirmOrderService() {
		return sampleComfirmOrderService;
	}

	public SampleComfirmDlevelService getSampleComfirmDlevelService() {
		return sampleComfirmDlevelService;
	}

	public SampleComfirmInfoService getSampleComfirmInfoService() {
		return sampleComfirmInfoService;
	}


	public SampleComfirmSpecService getSampleComfirmSpecService() {
		return sampleComfirmSpecService;
	}


	public SampleComfirmEsdService getSampleComfirmEsdService() {
		return sampleComfirmEsdService;
	}


	public SampleComfirmMslService getSampleComfirmMslService() {
		return sampleComfirmMslService;
	}


	public SampleComfirmWeldService getSampleComfirmWeldService() {
		return sampleComfirmWeldService;
	}


	public SampleComfirmSilkService getSampleComfirmSilkService() {
		return sampleComfirmSilkService;
	}


	public SampleComfirmPackService getSampleComfirmPackService() {
		return sampleComfirmPackService;
	}


	public SampleComfirmAuthService getSampleComfirmAuthService() {
		return sampleComfirmAuthService;
	}


	public SampleComfirmEpService getSampleComfirmEpService() {
		return sampleComfirmEpService;
	}


	public SampleComfirmSpService getSampleComfirmSpService() {
		return sampleComfirmSpService;
	}
}
