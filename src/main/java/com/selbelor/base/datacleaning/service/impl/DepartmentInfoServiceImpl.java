/*
 * Synchronizes staging department records into the department table, and also offers cached
 * create, read, update and delete over those staging records. Reads are cached in the
 * "departmentInfo" cache, and every write evicts that whole cache. checkoutInfo loads the
 * organisation-level departments and fetches staging records, optionally within a time window. It
 * then groups the records by finance branch code, builds parent/child trees per branch with
 * getSubList and treeDepartmentInfo, and walks each tree with updateDepartmentByParent to insert
 * departments or toggle whether they are enabled. The instance fields sb and map carry state
 * between these helpers during a run.
 */
package com.selbelor.base.datacleaning.service.impl;

import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.enums.DepartmentTypeEnum;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.DepartmentUtil;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.datacleaning.dao.DepartmentInfoMapper;
import com.selbelor.base.datacleaning.entity.DepartmentInfo;
import com.selbelor.base.datacleaning.entity.DepartmentInfoExample;
import com.selbelor.base.datacleaning.service.DepartmentInfoService;
import com.selbelor.base.utils.SpringContextHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

@Service("defaultDepartmentInfoService")
public class DepartmentInfoServiceImpl implements DepartmentInfoService {
    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Resource
    protected DepartmentInfoMapper departmentInfoMapper;

    @Resource
    private DepartmentService departmentService;

    @Override
    @CacheEvict(value = {"departmentInfo"}, allEntries = true)
    public void addObj(DepartmentInfo t) {
        this.departmentInfoMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"departmentInfo"}, allEntries = true)
    public void addAll(List<DepartmentInfo> list) {
        // A null or empty list returns before the mapper is touched, but the annotated cache
        // eviction still runs after the method returns.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // One batch insert inside a transaction, so a runtime failure part way through rolls the
        // whole batch back.
        this.departmentInfoMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = {"departmentInfo"}, allEntries = true)
    public void deleteObjById(String id) {
        this.departmentInfoMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = {"departmentInfo"}, allEntries = true)
    public void deleteByExample(DepartmentInfoExample example) {
        // Both checks are required: a null example or one with no criteria groups is rejected, so
        // this method cannot become an unconditional delete of every row.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        this.departmentInfoMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = {"departmentInfo"}, allEntries = true)
    public void modifyObj(DepartmentInfo t) {
        // The update is keyed on deptNo, so a record without one is refused before reaching the
        // mapper.
        Assert.isNotNull(t.getDeptNo(), "id 为空，无法修改");
        this.departmentInfoMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = {"departmentInfo"}, keyGenerator = "redisKeyGenerator")
    public DepartmentInfo queryObjById(String id) {
        return this.departmentInfoMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"departmentInfo"}, keyGenerator = "redisKeyGenerator")
    public List<DepartmentInfo> queryAllObjByExample(DepartmentInfoExample example) {

        return this.departmentInfoMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = {"departmentInfo"}, keyGenerator = "redisKeyGenerator")
    public PageView<DepartmentInfo> queryObjByPage(DepartmentInfoExample example) {
        // Precondition: the example must carry a PageView. The same object is filled with the page
        // of results and returned.
        PageView<DepartmentInfo> pageView = example.getPageView();
        pageView.setQueryResult(this.departmentInfoMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Collects the ids of departments whose insert reported fewer than one affected row, one per
     * line. It is appended in updateDepartmentByParent and logged at the end of checkoutInfo.
     */
    StringBuffer sb = new StringBuffer();


    @Override
    public void branchDataCleaningDepartment(long startTime, long endTime) {
        // The executor is looked up from the Spring context on each call. The caller returns at
        // once, and the sync and any exception it throws stay on the pool thread.
        ThreadPoolTaskExecutor threadPool = SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                checkoutInfo(startTime, endTime);
            }
        });
    }

    @Override
    public void checkoutInfo(long startTime, long endTime) {
        List<Department> resultDepartment = getDepartmentInfo();

        List<DepartmentInfo> departmentInfos = null;
        // A window is applied only when both timestamps are non-zero, formatted in the JVM default
        // time zone. For example, startTime 0 with any endTime still loads every record.
        if (0 != startTime && 0 != endTime) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            departmentInfos = departmentInfoMapper.getList(formatter.format(new Date(startTime)), formatter.format(new Date(endTime)));
        } else {
            departmentInfos = departmentInfoMapper.getList(null, null);
        }

        if (CollectionUtils.isEmpty(departmentInfos)) {
            log.info("部门同步数据为空", startTime, endTime);
            return;
        }

        //构建树结构
        Map<String ,List<DepartmentInfo>> groupDepartmentInfo = departmentInfos.stream().collect(Collectors.groupingBy(DepartmentInfo::getFinBranchCode));
        // Records were grouped by finBranchCode, so only a department whose id equals a branch
        // code picks up that branch's records. Departments with no matching group are skipped.
        for (int i = 0; i < resultDepartment.size(); i++) {
            Department department = resultDepartment.get(i);
            if (groupDepartmentInfo.containsKey(department.getId())){
                // Each root of the branch forest is written under the matched department, and the
                // recursion then carries on into its children.
                List<DepartmentInfo> departmentInfoOpera = getSubList( groupDepartmentInfo.get(department.getId()));
                for (DepartmentInfo departmentInfo: departmentInfoOpera) {
                    updateDepartmentByParent(departmentInfo,department.getParent(), department);
                }
            }
        }
        log.info("有问题记录"+sb.toString());
    }

    /**
     * Loads departments of the group, account-set, institution and in-organisation types. It
     * returns, in query order, the result of DepartmentUtil.getChildrens for each loaded
     * department, given the full loaded list.
     */
    private List<Department> getDepartmentInfo() {
        List<String> ids = new ArrayList<>();
        ids.add(DepartmentTypeEnum.TOTAL_GROUP.getCode());
        ids.add(DepartmentTypeEnum.ACCOUNT_SET.getCode());
        ids.add(DepartmentTypeEnum.INSTITUTIONS.getCode());
        ids.add(DepartmentTypeEnum.IN_THE_ORGANIZATION.getCode());
        DepartmentExample departmentExample = new DepartmentExample();
        departmentExample.createCriteria().andDepartmentTypeIn(ids);
        List<Department> departments = departmentService.queryAllObjByExample(departmentExample);

        List<Department> resultDepartment = new ArrayList<>();
        departments.forEach(department -> {
            resultDepartment.add(DepartmentUtil.getChildrens(department, departments));
        });
        return resultDepartment;
    }

    /**
     * Holds the deptNos already placed into a tree during one getSubList call, so a record reached
     * as a descendant is not started again as a root.
     */
    private Map<String ,DepartmentInfo> map = null;
    private List<DepartmentInfo> getSubList(List<DepartmentInfo> departmentInfos) {
        map = new HashMap<>();
        // Sorting by deptNo in place fixes the order in which roots are tried. For example,
        // records A (no parent), B (parent A) and C (parent B) produce one tree A→B→C, and B and C
        // are then skipped, giving the result [A].
        Collections.sort(departmentInfos, Comparator.comparing(DepartmentInfo::getDeptNo));
        List<DepartmentInfo> result = new ArrayList<>();
        departmentInfos.forEach(departmentInfo -> {
            if (null == map || map.containsKey(departmentInfo.getDeptNo())) {
                return;
            }
            result.add(treeDepartmentInfo(departmentInfo, departmentInfos));
        });
        return result;
    }

    /**
     * Depth-first build: the full list is scanned for records whose parentDept equals this
     * record's deptNo, and each match is recursed into. The children are stored on the record
     * itself through setSubList. Records with a blank parentDept are never attached as children.
     */
    private DepartmentInfo treeDepartmentInfo(DepartmentInfo module, List<DepartmentInfo> departmentInfos) {
        map.put(module.getDeptNo(), module);
        List<DepartmentInfo> childNodes = new ArrayList<>();
        departmentInfos.forEach(departmentInfo -> {
            if (StringUtils.isNotBlank(departmentInfo.getParentDept()) && departmentInfo.getParentDept().equals(module.getDeptNo())) {
                childNodes.add(treeDepartmentInfo(departmentInfo, departmentInfos));
            }
        });
        module.setSubList(childNodes);
        return module;
    }


    /**
     * @param departmentInfo 子部门
     * @param parent 父部门code
     */
    private void updateDepartmentByParent(DepartmentInfo departmentInfo,String parent, Department dd) {

        // The new department takes the staging deptNo as both its id and its department code. It
        // inherits the project and company ids from dd, the already-resolved parent department.
        Department department = new Department();
        department.setId(departmentInfo.getDeptNo());
        // The branch decides only parentId: dd's id when the parent path is non-blank, otherwise
        // the staging parentDept. The parent path set here is replaced a few lines below.
        if (StringUtils.isNotBlank(parent)) {
            department.setParentId(dd.getId());
            department.setParent(dd.getParent() + "," + department.getId());
        } else {
            department.setParentId(departmentInfo.getParentDept());
            department.setParent(parent+ department.getId());
        }
        department.setProjectId(dd.getProjectId());
        department.setCompanyId(dd.getCompanyId());
        department.setDepartmentName(departmentInfo.getDeptName());
        department.setDepartmentCode(departmentInfo.getDeptNo());
        department.setDepartmentType(DepartmentTypeEnum.DEPARTMENT.getCode());
        // Final parent path, whichever branch ran: dd's path plus a comma plus the deptNo. For
        // example, a path of "1,5" and deptNo "9" give "1,5,9".
        department.setParent(dd.getParent() + "," + departmentInfo.getDeptNo());
        // An invalidFlag of "N" enables the department, and any other value, including null,
        // disables it.
        if ("N".equals(departmentInfo.getInvalidFlag())) {
            department.setIsEnable(Constant.YES_INT);
        } else {
            department.setIsEnable(Constant.NO_INT);
        }

        DepartmentExample departmentExample = new DepartmentExample();
        departmentExample.createCriteria().andIdEqualTo(department.getId());
        //根据部门查询是否存在部门
        List<Department> list = departmentService.queryAllObjByExample(departmentExample);
        // For an existing department only the enable flag is reconciled, and only when it
        // disagrees with the staging flag. Name, parent and codes are left as stored, and flags
        // other than "Y" or "N" change nothing.
        if (CollectionUtils.isNotEmpty(list)) {
            Department depart = list.get(0);
            if ("N".equals(departmentInfo.getInvalidFlag()) && Constant.NO_INT.equals(depart.getIsEnable())) {
                //调用修改方法 修改为有效
                depart.setIsEnable(Constant.YES_INT);
                departmentService.modifyObj(depart);
            } else if ("Y".equals(departmentInfo.getInvalidFlag()) && Constant.YES_INT.equals(depart.getIsEnable())) {
                //调用修改方法 修改为无效
                depart.setIsEnable(Constant.NO_INT);
                departmentService.modifyObj(depart);
            }
        } else {
            //调用新增方法
            if(departmentService.insertObject(department)<1){
                // An insert reporting fewer than one affected row does not stop the walk; its id
                // is only recorded for the final log line.
                sb.append(department.getId()+"\n");
            }
        }

        //如果当前部门下面有子部门
        if (null != departmentInfo.getSubList() && departmentInfo.getSubList().size() > 0) {
            // Children are written after their parent and receive the department just built as
            // their dd, so each child's path extends this one.
            departmentInfo.getSubList().forEach(dep -> {
                updateDepartmentByParent(dep ,departmentInfo.getParentDept(),department);
            });
        }
    }
}
