/*
 * Serves the template management endpoints under cmsTemplate/service. Create, edit, delete, enable
 * or disable and set-default wrap the request data in command objects and run them through
 * CmsInvoker. Download and the paged search read through CmsTemplateService. The resource
 * endpoints take a relative path from the request URI after their own mapping and resolve it under
 * FileRenderUtils.getRootFolder. Each one passes that path through requireInsideRoot before
 * listing, streaming or writing. Template and resource uploads both come from getTemplateContent,
 * which rejects more than one file field.
 */
package com.selbelor.base.cms.template.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.FileRenderUtils;
import com.selbelor.base.cms.template.command.CreateTplCommand;
import com.selbelor.base.cms.template.command.DeleteTplCommand;
import com.selbelor.base.cms.template.command.EnableTplCommand;
import com.selbelor.base.cms.template.command.ModifyTplCommand;
import com.selbelor.base.cms.template.command.SetDefalutCommand;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.cms.template.entity.CmsTemplateExample;
import com.selbelor.base.cms.template.service.CmsTemplateService;
import com.selbelor.base.cms.utils.InstructionUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Api(value = "CMS-门户模板")//swagger接口描述
@Controller
@RequestMapping("cmsTemplate")
public class CmsTemplateController {

    @Resource
    protected CmsTemplateService cmsTemplateService;

    @Resource
    protected CmsInvoker invoker;


    @ApiOperation(value = "创建门户模板", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@ModelAttribute CmsTemplate cmsTemplate, MultipartHttpServletRequest request) throws IOException {

        // The creator's id and nickname come from the current login, and the result of
        // getLoginUser is used directly, so the caller must be logged in.
        cmsTemplate.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        cmsTemplate.setCreateUserName(SpringSecurityUtils.getLoginUser().getNickName());
        // Unlike edit, the upload is not checked for null here, so a create request is expected to
        // carry exactly one file. The file is read whole as UTF-8 text.
        cmsTemplate.setTemplate(IOUtils.toString(getTemplateContent(request).getInputStream(), "UTF-8"));

        invoker.invoke(new CreateTplCommand(cmsTemplate));
        return ResponseResult.success();
    }

    /**
     * Returns null when the request has no files, and throws CommonException when files arrive
     * under more than one field name. Otherwise it returns the single file, so the loop below runs
     * exactly once.
     */
    private MultipartFile getTemplateContent(MultipartHttpServletRequest request) throws IOException {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        if (MapUtils.isEmpty(fileMap)) {
            return null;
        }
        Set<String> fileKeySet = fileMap.keySet();
        if (fileKeySet.size() > 1) {
            throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
        }
        MultipartFile file = null;
        Iterator<String> keyIterator = fileKeySet.iterator();
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        return file;
    }


    @ApiOperation(value = "下载模板文件", httpMethod = "GET")
    @RequestMapping(value = "service/download/{templateId}")
    @ResponseBody
    public ModelAndView download(@PathVariable String templateId, HttpServletRequest request, HttpServletResponse response) {
        try {
            CmsTemplate template = cmsTemplateService.queryObjById(templateId);
            // A missing row and a row with blank template text both answer 404 with an empty body.
            if (template == null) {
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            if (StringUtils.isBlank(template.getTemplate())) {
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            // reset discards any status, headers and buffered output set so far, so only the
            // attachment headers below reach the client. On an already committed response it
            // throws, which the catch turns into 417.
            response.reset();

            // URLEncoder uses form encoding, so a name such as home page becomes filename
            // "home+page.html", and non-ASCII characters become %XX UTF-8 escapes. The .html
            // extension is always appended.
            String headerStr = MessageFormat.format("attachment;filename=\"{0}.html\";", URLEncoder.encode(template.getName(), "UTF-8"));
            response.setHeader("Content-Disposition", headerStr);

            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/octet-stream;charset=UTF-8");

            // The downloaded text is the stored template after InstructionUtils.addInstruction,
            // not the raw stored value.
            String templateStr = InstructionUtils.addInstruction(template.getTemplate());

            OutputStream outputStream = response.getOutputStream();

            IOUtils.write(templateStr, outputStream, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
        }

        return null;
    }

    @ApiOperation(value = "编辑门户模板", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@ModelAttribute CmsTemplate cmsTemplate, MultipartHttpServletRequest request) throws IOException {
        Assert.isNotBlank(cmsTemplate.getId(), "id 为空，保存失败");
        Assert.isNotNull(cmsTemplate.getId(), "id 为空，保存失败");
        cmsTemplate.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
        cmsTemplate.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
        // On edit the file is optional. Without one, the template field keeps whatever form
        // binding left in it, and that object goes to ModifyTplCommand.
        MultipartFile uploadFile = getTemplateContent(request);
        if (uploadFile != null) {
            cmsTemplate.setTemplate(IOUtils.toString(uploadFile.getInputStream(), "UTF-8"));
        }
        invoker.invoke(new ModifyTplCommand(cmsTemplate));
        return ResponseResult.success();
    }


    @ApiOperation(value = "删除门户模板", httpMethod = "POST")
    @RequestMapping(value = "service/deleteBatch")
    @ResponseBody
    public ResponseResult<String> deleteBatch(@RequestBody List<String> ids) {
        Assert.isNotEmpty(ids, "删除数据不能为空");
        invoker.invoke(new DeleteTplCommand(ids));
        return ResponseResult.success();
    }


    @ApiOperation(value = "启用或禁用模板", httpMethod = "POST")
    @RequestMapping(value = "service/setIsEnable")
    @ResponseBody
    public ResponseResult<String> setIsEnable(@RequestBody List<String> ids, int isEnable) {
        Assert.isNotEmpty(ids, "删除数据不能为空");
        // Only a value equal to Constant.YES_INT enables the listed templates. Any other number
        // disables them.
        invoker.invoke(new EnableTplCommand(ids, Constant.YES_INT.equals(isEnable)));
        return ResponseResult.success();
    }


    @ApiOperation(value = "设置为默认", httpMethod = "POST")
    @RequestMapping(value = "service/setDefault")
    @ResponseBody
    public ResponseResult<String> setDefault(String id) {
        Assert.isNotBlank(id, "id不能为空");
        invoker.invoke(new SetDefalutCommand(id));
        return ResponseResult.success();
    }


    @ApiOperation(value = "查询门户模板", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name="pageNo", required=false, value="所在页", paramType="query", dataType="String",defaultValue="0"),
            @ApiImplicitParam(name="pageSize", required=false, value="每页数量", paramType="query", dataType="String",defaultValue="10"),
            @ApiImplicitParam(name="wapper", required=false, value="查询条件,属性名请参考 CmsTemplate", paramType="body", dataType="QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CmsTemplate>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {

        CmsTemplateExample example = new CmsTemplateExample();
        // pageNo and pageSize go unchanged into the PageView and default to 0 and 10. CREATE_TIME
        // DESC lists the newest templates first.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        CmsTemplateExample.Criteria criteria = example.createCriteria();
        // Without a request body, no conditions are added. Otherwise CriteriaUtils adds the
        // wrapper's conditions to the one criteria created above.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<CmsTemplate> pageData = cmsTemplateService.queryObjByPage(example);

        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "查看的文件列表。返回的数据里，name是文件名，isFolder表示是否是文件夹", httpMethod = "POST")
    @RequestMapping(value = "service/listFile/**")
    @ResponseBody
    public ResponseResult<List<Map<String, String>>> listFile(HttpServletRequest request) throws IOException {
        // The regex strips everything up to the mapping plus any slashes after it. So
        // /ctx/cmsTemplate/service/listFile/css/img gives css/img, while .../listFile or
        // .../listFile/ gives an empty string, which lists the root itself. getRequestURI is not
        // URL-decoded, so escaped characters reach the file lookup as sent.
        String folder = request.getRequestURI().replaceAll(".*?service/listFile/*", "");
        File parent = FileRenderUtils.getRootFolder();
        if (StringUtils.isNotBlank(folder)) {
            // A folder such as ../conf resolves to the root's sibling and is rejected before any
            // existence check.
            parent = requireInsideRoot(parent, new File(parent, folder));
            if (!parent.exists()) {
                throw new CommonException("没有找到文件夹[" + folder + "]");
            }
            if (!parent.isDirectory()) {
                throw new CommonException("[" + folder + "]不是文件夹");
            }
        }
        File[] fileList = parent.listFiles();
        // listFiles returns null when the path cannot be read as a directory. Both that case and
        // an empty folder answer success with null data, not an empty list.
        if (fileList==null||fileList.length == 0) {
            return ResponseResult.success(null);
        }
        List<Map<String, String>> fileNameAndType = new ArrayList<>();
        // The order follows listFiles, which the JDK does not guarantee. isFolder is the string
        // true or false.
        for (File file : fileList) {
            Map<String, String> nameAndType = new HashMap<>();
            nameAndType.put("name", file.getName());
            nameAndType.put("isFolder", String.valueOf(file.isDirectory()));
            fileNameAndType.add(nameAndType);
        }
        return ResponseResult.success(fileNameAndType);
    }


    @ApiOperation(value = "下载指定路径的资源文件", httpMethod = "POST")
    @RequestMapping(value = "service/downloadResource/**")
    @ResponseBody
    public ModelAndView downloadResource(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String filePath = request.getRequestURI().replaceAll(".*?service/downloadResource/*", "");
        // The same URI stripping applies as in listFile. A blank path, meaning the root itself, is
        // refused.
        Assert.isNotBlank(filePath, "下载的文件路径不能为空");
        File parent = FileRenderUtils.getRootFolder();
        // The containment check runs before the existence checks, so paths outside the root fail
        // with the same error whether or not they exist.
        File file = requireInsideRoot(parent, new File(parent, filePath));
        if (!file.exists()) {
            throw new CommonException("文件[" + filePath + "]不存在");
        }
        if (file.isDirectory()) {
            throw new CommonException("[" + filePath + "]是文件夹，不支持文件夹下载");
        }

        response.reset();

        // The file keeps its own name and extension.
        String headerStr = MessageFormat.format("attachment;filename=\"{0}\";", URLEncoder.encode(file.getName(), "UTF-8"));
        response.setHeader("Content-Disposition", headerStr);

        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/octet-stream;charset=UTF-8");

        // Only the file stream is closed by the try block. The response stream is left to the
        // container.
        OutputStream outputStream = response.getOutputStream();
        // The file's bytes are copied as they are, so binary resources such as images survive.
        try (FileInputStream in = new FileInputStream(file)) {
            IOUtils.copy(in, outputStream);
        }

        return null;
    }

    @ApiOperation(value = "上传静态资源文件,文件名相同的话，将覆盖原有文件", httpMethod = "POST")
    @RequestMapping(value = "service/uploadStatic/**")
    @ResponseBody
    public ResponseResult<String> uploadStatic(MultipartHttpServletRequest request) throws IOException {
        // A blank folder uploads straight into the root. Otherwise the folder must already exist
        // inside the root, since none is created.
        String folder = request.getRequestURI().replaceAll(".*?service/uploadStatic/*", "");
        File root = FileRenderUtils.getRootFolder();
        File parent = root;
        if (StringUtils.isNotBlank(folder)) {
            parent = requireInsideRoot(root, new File(root, folder));
            if (!parent.exists()) {
                throw new CommonException("没有找到文件夹[" + folder + "]");
            }
            if (!parent.isDirectory()) {
                throw new CommonException("[" + folder + "]不是文件夹");
            }
        }
        // Exactly one file field is expected, and the result is used without a null check on the
        // next line.
        MultipartFile uploadedFile = getTemplateContent(request);
        // 只取文件名部分，防止上传文件名中的路径跳出目标文件夹
        File dest = requireInsideRoot(root, new File(parent, new File(uploadedFile.getOriginalFilename()).getName()));
        // dest was checked against the root again because a bare name can still be "..". Taken
        // from the root itself, that resolves outside the root and is rejected. An existing file
        // with the same name is replaced by transferTo.
        uploadedFile.transferTo(dest);
        return ResponseResult.success();
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links. The file is accepted
     * only if it is the root itself or lies below the root path plus a separator. The added
     * separator stops a sibling such as /srv/tpl2 from passing for the root /srv/tpl. On success
     * the File is returned as given, not in canonical form. Otherwise a CommonException is thrown,
     * and getCanonicalPath itself may throw IOException.
     */
    private File requireInsideRoot(File root, File file) throws IOException {
        String rootPath = root.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        if (!filePath.equals(rootPath) && !filePath.startsWith(rootPrefix)) {
            throw new CommonException("路径[" + file.getPath() + "]不在资源目录内");
        }
        return file;
    }
}
