/*
 * Checks each supplier's share of a JIT delivery plan against the quantity that supplier may still
 * be given. If every line passes, it hands the stored plan, with the incoming lines attached, to
 * ModifyItemByImportCommand to be saved. Limits are tracked per supplier code in a running map, so
 * several lines for one supplier draw down one shared limit.
 */
package com.selbelor.base.plan.command.jit.planItem;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.JitPlanUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 把 JIT 计划分配给供应商：每个供应商的分配量不能超过其可分配数量（采购订单行的可交货数量减去已分到 JIT 计划行的数量，
 * 已存的本行数量不重复计），通过后保存计划行（{@link ModifyItemByImportCommand}）
 */
public class CreateJitPlanItemCommand extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private DeliveryPlan deliveryPlan;

	public CreateJitPlanItemCommand(DeliveryPlan deliveryPlan) {
		this.deliveryPlan = deliveryPlan;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		List<SupDeliveryPlanItem> items = deliveryPlan.getPlanItemList();
		if (CollectionUtils.isEmpty(items)) {
			// a plan made with no lines is not allocated
			if (deliveryPlan.getIsAllocated() == null) {
				// A new object holding only the id and the flag is passed to modifyObj, rather
				// than the incoming plan.
				DeliveryPlan notAllocated = new DeliveryPlan();
				notAllocated.setId(deliveryPlan.getId());
				notAllocated.setIsAllocated(Constant.NO_INT);
				ContextUtils.getDeliveryPlanService().modifyObj(notAllocated);
			}
			return null;
		}
		Assert.isNotBlank(deliveryPlan.getId(), "计划id为空");
		// The stored plan, not the incoming one, supplies the factory and material for the limit
		// lookup. The stored plan is also the one passed on to be saved.
		DeliveryPlan plan = ContextUtils.getDeliveryPlanService().queryObjById(deliveryPlan.getId());
		Assert.isNotNull(plan, "计划不存在");
		Map<String, BigDecimal> allocated = new HashMap<String, BigDecimal>();
		for (SupDeliveryPlanItem item : items) {
			Assert.isNotBlank(item.getSupCompanySapCode(), "供应商为空");
			Assert.isNotNull(item.getDeliveryQuantity(), "分配数量为空");
			BigDecimal undistributNum = JitPlanUtils.getUndistributNum(item.getSupCompanySapCode(), plan.getFactoryCode(),
					plan.getMaterialCode(), item.getSupCompanyName());
			// A saved line's own quantity is added back to the limit. For example, with a limit of
			// 40 and a saved 10 on this line, the line may be raised to 50.
			if (StringUtils.isNotBlank(item.getId())) {
				SupDeliveryPlanItem stored = ContextUtils.getSupDeliveryPlanItemService().queryObjById(item.getId());
				if (stored != null && stored.getDeliveryQuantity() != null) {
					undistributNum = undistributNum.add(stored.getDeliveryQuantity());
				}
			}
			String supKey = item.getSupCompanySapCode();
			// Quantity already accepted for the same supplier code earlier in this list is taken
			// off. With a limit of 50 and two lines of 30, the first passes, and the second meets
			// a limit of 20 and fails.
			BigDecimal already = allocated.get(supKey);
			if (already != null) {
				undistributNum = undistributNum.subtract(already);
			}
			// A quantity equal to the limit passes; only a larger one throws. A throw stops the
			// whole list before anything is saved.
			if (item.getDeliveryQuantity().compareTo(undistributNum) > 0) {
				throw new CommonException("分配失败；工厂代码：" + plan.getFactoryCode() + "物料编码：" + plan.getMaterialCode()
						+ "供应商：" + item.getSupCompanyName() + "分配量大于可分配数量（" + undistributNum + "）");
			}
			allocated.merge(supKey, item.getDeliveryQuantity(), BigDecimal::add);
		}
		plan.setPlanItemList(items);
		ModifyItemByImportCommand command = new ModifyItemByImportCommand(plan);
		// Copies this command's properties onto the save command before it is invoked.
		command.copyProperties(this);
		context.invoke(command);
		return null;
	}
}
