/*
 * Creates an article by running valid, init and add in that order. Validation comes before any
 * module lookup or number generation, and init fills defaults and derived fields before the
 * insert. The caller's Article is changed in place, so afterwards it holds the defaults and the
 * generated number. Creation publishes no event and returns null.
 */
package com.selbelor.base.cms.article.command;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class CreateCommand extends AbstractCommand<String> {

	/**
	 * Key passed to GenerateCodeService to draw the next article number.
	 */
	private final static String GERNERATOR_CODE = "NOTICE_NO_GENERATOR";

	private Article article;

	public CreateCommand(Article article) {
		this.article = article;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		valid(article);
		init(article);
		add(article);
		return null;
	}

	private void add(Article article) {
		getArticleService().addObj(article);
	}

	private void init(Article article) {
		article.setCreateTime(new Date());
		// A new article always starts at NO_INT, and publishing is a separate command.
		article.setStatus(Constant.NO_INT);
		// Only YES_INT or NO_INT is kept. Null or any other value, such as 2, becomes YES_INT.
		if(!Constant.YES_INT.equals(article.getIsAllReceived()) &&
				!Constant.NO_INT.equals(article.getIsAllReceived())){
			article.setIsAllReceived(Constant.YES_INT);
		}
		// If either the module code or the module name is blank, both are overwritten from the
		// module found by moduleId. valid has already rejected a blank moduleId.
		if(StringUtils.isBlank(article.getModuleCode()) || StringUtils.isBlank(article.getModuleName())){
			CmsModule module = getCmsModuleService().queryObjById(article.getModuleId());
			article.setModuleCode(module.getCode());
			article.setModuleName(module.getName());
		}

		GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
		// The number is drawn last, so an article rejected by valid never consumes one.
		article.setArticleNo(generateCodeService.getNextCode(GERNERATOR_CODE));
	}

	private void valid(Article article) {
		Assert.isNotBlank(article.getTitle(), "标题不能为空");
		Assert.isNotBlank(article.getSummary(), "摘要不能为空");
		Assert.isNotBlank(article.getContent(), "内容不能为空");
		Assert.isNotBlank(article.getModuleId(), "模块id不能为空");
		Assert.isNotBlank(article.getCreateUserId(), "创建人Id不能为空");
		Assert.isNotBlank(article.getCreateUserName(), "创建人不能为空");
		// The range is checked only when both ends are set. Equal start and end times pass,
		// because only a start strictly after the end throws.
		if(article.getValidStartTime() != null && article.getValidEndTime() != null){
			if(article.getValidStartTime().getTime() > article.getValidEndTime().getTime()){
				throw new CommonException("开始生效时间，不能大于结束时间");
			}
		}
	}

}
