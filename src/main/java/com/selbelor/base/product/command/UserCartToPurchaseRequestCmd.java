/*
 * Validates a list of cart entries, then queries the purchase products whose IDs those entries
 * reference; execute runs check, fill and process in that order and returns null.
 */
package com.selbelor.base.product.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.entity.PurchaseUserCart;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;
import java.util.stream.Collectors;

public class UserCartToPurchaseRequestCmd  extends BaseCommand<String> {


    List<PurchaseUserCart> purchaseUserCarts;

    public List<PurchaseUserCart> getPurchaseUserCarts() {
        return purchaseUserCarts;
    }

    public void setPurchaseUserCarts(List<PurchaseUserCart> purchaseUserCarts) {
        this.purchaseUserCarts = purchaseUserCarts;
    }

    public UserCartToPurchaseRequestCmd(List<PurchaseUserCart> purchaseUserCarts){
        this.purchaseUserCarts = purchaseUserCarts;
    }

    @Override
    public String execute(ICommandInvoker iCommandInvoker) {
        check(purchaseUserCarts);
        fill(purchaseUserCarts);
        process(purchaseUserCarts);

        return null;
    }

    private void process(List<PurchaseUserCart> purchaseUserCarts) {

        // IDs keep cart order and any duplicates, and they feed a single IN condition on the
        // product id.
        List<String> productIds = purchaseUserCarts.stream().map(PurchaseUserCart::getProductId).collect(Collectors.toList());

        PurchaseProductExample purchaseProductExample = new PurchaseProductExample();
        purchaseProductExample.createCriteria().andIdIn(productIds);

        // The service is looked up from the Spring context at call time rather than held in a
        // field.
        PurchaseProductService purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);
        purchaseProductService.queryAllObjByExample(purchaseProductExample);
    }

    private void fill(List<PurchaseUserCart> purchaseUserCarts) {
    }

    /**
     * Runs before any query: the list must be non-empty and every entry must carry a non-blank
     * product ID, so that process builds its IN list only from present IDs.
     */
    private void check(List<PurchaseUserCart> purchaseUserCarts) {
        Assert.isNotEmpty(purchaseUserCarts,"购物车商品不能为空，请检查！");

        for (PurchaseUserCart purchaseUserCart : purchaseUserCarts) {
            Assert.isNotBlank(purchaseUserCart.getProductId(),"商品ID不能为空，请检查！");
        }

    }
}
