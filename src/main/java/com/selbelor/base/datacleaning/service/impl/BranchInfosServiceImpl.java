/*
 * Copies branch records into the department table and provides cached CRUD over branch records.
 * Branch rows, optionally limited to an update-time window, are grouped into trees. Each tree is
 * walked top-down so each node gets a comma-separated parent path; the node is then inserted, or,
 * if a department with the same id exists, only its enabled flag is adjusted. Syncs run on a pool
 * thread, and the full variant runs the branch, department and user checks in that order within
 * one task. Each run sets the lookup map and project id fields and appends to the failure buffer,
 * and the recursive walk reads them.
 */
package com.selbelor.base.datacleaning.service.impl;

import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.enums.DepartmentTypeEnum;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.project.ProjectExample;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.datacleaning.dao.BranchInfosMapper;
import com.selbelor.base.datacleaning.dto.CompanyInfoDTO;
import com.selbelor.base.datacleaning.entity.BranchInfos;
import com.selbelor.base.datacleaning.entity.BranchInfosExample;
import com.selbelor.base.datacleaning.service.BranchInfosService;
import com.selbelor.base.datacleaning.service.DepartmentInfoService;
import com.selbelor.base.datacleaning.service.UserInfoService;
import com.selbelor.base.datacleaning.utils.DataCleaningUtils;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBranchInfosService")
public class BranchInfosServiceImpl implements BranchInfosService {

    /**
     * 日志
     */
    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Resource
    protected BranchInfosMapper branchInfosMapper;

    @Resource
    private DepartmentService departmentService;

    @Resource
    private DepartmentInfoService departmentInfoService;

    @Resource
    private UserInfoService userInfoService;

    /**
     * Maps company number to company info. Each checkoutInfo run rebuilds it, and
     * setDepartmentParent reads it for account-set branches.
     */
    private Map<String,CompanyInfoDTO> map;

    /**
     * Holds the id of the first project returned by the project query; it is stamped on each
     * department built during the run.
     */
    private String projectId;

    @Resource
    private ProjectService projectService;

    /**
     * Every write here evicts the whole branchInfos cache so cached lookups and pages cannot
     * return rows from before the write.
     */
    @Override
    @CacheEvict(value = "branchInfos", allEntries = true)
    public void addObj(BranchInfos t) {
        this.branchInfosMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "branchInfos", allEntries = true)
    public void addAll(List<BranchInfos> list) {
        // A null or empty list returns before the batch insert runs.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        this.branchInfosMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "branchInfos", allEntries = true)
    public void deleteObjById(String id) {
        this.branchInfosMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "branchInfos", allEntries = true)
    public void deleteByExample(BranchInfosExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria is rejected, so the delete cannot match the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        this.branchInfosMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "branchInfos", allEntries = true)
    public void modifyObj(BranchInfos t) {
        // The update is by primary key and writes only non-null fields, so the branch id must be
        // set.
        Assert.isNotNull(t.getBranchid(), "id 为空，无法修改");
        this.branchInfosMapper.updateByPrimaryKeySelective(t);;
    }

    /**
     * Reads are cached in branchInfos under keys from the redisKeyGenerator bean and stay cached
     * until any write above evicts them.
     */
    @Override
    @Cacheable(value = "branchInfos", keyGenerator = "redisKeyGenerator")
    public BranchInfos queryObjById(String id) {
        return this.branchInfosMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "branchInfos", keyGenerator = "redisKeyGenerator")
    public List<BranchInfos> queryAllObjByExample(BranchInfosExample example) {
        return this.branchInfosMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "branchInfos", keyGenerator = "redisKeyGenerator")
    public PageView<BranchInfos> queryObjByPage(BranchInfosExample example) {
        // The page view carried by the example is filled with this page's rows and returned as the
        // same object.
        PageView<BranchInfos> pageView = example.getPageView();
        pageView.setQueryResult(this.branchInfosMapper.selectByExampleByPage(example));
        return pageView;
    }

    private StringBuffer sb = new StringBuffer();

    @Override
    @CacheEvict(value = "branchInfo", allEntries = true)
    public void branchDataCleaning(String companyId,long startTime,long endTime) {
        // The cleaning runs on the pool bean, so this call returns before any department is
        // written.
        ThreadPoolTaskExecutor threadPool = SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                  checkoutInfo(companyId,startTime,endTime);
            }
        });
    }

    @Override
    public void autoSyn() {
        fullVolumeSynchronization("admin","20170623111117-7147d39a28ad40e8a");
    }

    @Override
    public void fullVolumeSynchronization(String userName,String companyId) {
        ThreadPoolTaskExecutor threadPool = SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Zero start and end times turn off the date filter, so each of the three checks
                // covers all rows; the checks run one after another in this order on the same pool
                // thread.
                checkoutInfo(companyId, 0l, 0l);
                departmentInfoService.checkoutInfo(0l, 0l);
                userInfoService.checkoutInfo(userName,companyId, 0l, 0l);
            }
        });

    }

    private void checkoutInfo(String companyId,long startTime,long endTime){
        BranchInfosExample branchInfosExample = new BranchInfosExample();
        // The update-time filter applies only when both bounds are non-zero; if either is zero,
        // all branch rows are read.
        if(0l != startTime && 0l != endTime ){
            branchInfosExample.createCriteria().andUpdatedDateBetween(new Date(startTime), new Date(endTime));
        }
        // An empty branch result, or an empty project list, ends the run before any department is
        // touched.
        List<BranchInfos> branchInfos = queryAllObjByExample(branchInfosExample);

        if(CollectionUtils.isEmpty(branchInfos)){
            log.info("机构同步数据为空。", startTime, endTime);
            return;
        }

        List<Project> projects = projectService.queryAllObjByExample(new ProjectExample());
        if(CollectionUtils.isEmpty(projects)){
            log.info("尚未找到项目信息");
            return;
        }
        // Only the first project returned is used; with projects P1 and P2, every new department
        // gets P1's id.
        projectId =  projects.get(0).getId();

        List<CompanyInfoDTO> companyInfoDTOS = branchInfosMapper.getAllCompanyInfo();
        // On a duplicate company number the first entry is kept, because the merge function
        // returns k1.
        map = companyInfoDTOS.stream().collect(Collectors.toMap(CompanyInfoDTO::getCompanyNo, a -> a,(k1, k2)->k1));

        List<BranchInfos> result = new ArrayList<>();
        // Branches with a blank parent, or whose parent is not in the list, start trees.
        Set<String> branchIds = branchInfos.stream().map(BranchInfos::getBranchid).collect(Collectors.toSet());
        branchInfos.forEach(branchInfo->{
            if(StringUtils.isBlank(branchInfo.getParent()) || !branchIds.contains(branchInfo.getParent())){
                // Each root is passed to DataCleaningUtils.getChildrens together with the full
                // list, and the branch it returns is where the walk below starts.
                result.add(DataCleaningUtils.getChildrens(branchInfo,branchInfos));
            }
        });
        result.forEach(branchInfo->{
            // A root's starting path comes from the department row of its parent id, not from the
            // branch table; if that department is missing, the root starts a fresh path.
            String parentPath = null;
            if(StringUtils.isNotBlank(branchInfo.getParent())){
                Department parentDepart = departmentService.queryObjById(branchInfo.getParent());
                if(parentDepart != null){
                    parentPath = parentDepart.getParent();
                }
            }
            // For example, root B whose parent P has the department path R,P gets the path R,P,B,
            // and B's child C then gets R,P,B,C.
            setDepartmentParent(branchInfo,parentPath,companyId);
        });
        // Logs every failed insert id held in the instance buffer, including ids appended by
        // earlier runs.
        log.info("有问题的条数id为：{}",sb.toString());
    }

    /**
     * Builds a department from one branch and writes it, then recurses into the sub-branches,
     * passing this node's path as their parent path.
     */
    private void setDepartmentParent(BranchInfos branchInfo,String parent,String companyId) {
        Department department = new Department();
        department.setId(branchInfo.getBranchid());
        if(DepartmentTypeEnum.ACCOUNT_SET.getCode().equals(branchInfo.getGrade()) && map.get(branchInfo.getCompanyNo()) != null){
            // Account-set branches take name and code from the company lookup; a company number
            // absent from it falls back to the branch's own id and name.
            department.setDepartmentName(map.get(branchInfo.getCompanyNo()).getDescription());
            department.setDepartmentCode(map.get(branchInfo.getCompanyNo()).getBusinessBook());
            department.setDescription(map.get(branchInfo.getCompanyNo()).getDescription());
        }else {
            department.setDepartmentCode(branchInfo.getBranchid());
            department.setDepartmentName(branchInfo.getName());
        }

        // The parent id copies the branch parent unchanged, and the department type copies the
        // branch grade.
        department.setParentId(branchInfo.getParent());
        department.setProjectId(projectId);
        department.setCompanyId(companyId);
        department.setDepartmentType(branchInfo.getGrade());
        // Flag Y enables the department; any other value, including N, disables it.
        if(branchInfo.getOfBranchFlag().equals("Y")){
            department.setIsEnable(Constant.YES_INT);
        }else {
            department.setIsEnable(Constant.NO_INT);
        }

        // The path is the parent path plus this id, or just this id when there is no parent path;
        // for example, parent path A with id B gives A,B.
        if(StringUtils.isNotBlank(parent)){
            department.setParent(parent+","+department.getId());
        }else {
            department.setParent(department.getId());
        }
        // An existing department with this id is kept as stored; the department built above is
        // used only for an insert and for its path.
        Department depart = departmentService.queryObjById(department.getId());
        if (depart != null) {
            //仅同步启用状态，其余数值不变
            if(branchInfo.getOfBranchFlag().equals("Y") && Constant.NO_INT.equals(depart.getIsEnable())){
                depart.setIsEnable(Constant.YES_INT);
                departmentService.modifyObj(depart);
            }else if(branchInfo.getOfBranchFlag().equals("N") && Constant.YES_INT.equals(depart.getIsEnable())){
                depart.setIsEnable(Constant.NO_INT);
                departmentService.modifyObj(depart);
            }
        } else {
            // An insert that reports fewer than one row records the branch id in sb, and the walk
            // still goes on to the sub-branches.
            if (departmentService.insertObject(department) < 1) {
                sb.append(branchInfo.getBranchid()+"\n");
            }
        }
        // Children receive the path computed above whether or not this node was inserted, so an
        // existing row's stored path is not what descendants build on.
        if (null != branchInfo.getSubBranchList() && branchInfo.getSubBranchList().size() > 0) {
            branchInfo.getSubBranchList().forEach(dep -> {
                setDepartmentParent(dep,department.getParent(),companyId);
            });
        }
    }

}
