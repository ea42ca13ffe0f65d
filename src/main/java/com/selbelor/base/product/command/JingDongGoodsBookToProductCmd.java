/*
 * Imports a batch of JD book goods records into the purchase product library, one product per
 * record. execute first runs checkData, which rejects an empty list or any SKU already stored as a
 * product's productCodeWx. Only then does it run toProduct. toProduct reserves one serial product
 * code per record and maps each record's fields onto a new PurchaseProduct. It splits the record's
 * image field into PurchaseProductImage rows, then saves the images per product and all products
 * in one batch at the end. The login user stamps creator and updater on every row, so it must be
 * set before execute.
 */
package com.selbelor.base.product.command;

import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.jd.entity.JingdongGoodsBookInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * 导入京东的商品信息到商品库
 */
public class JingDongGoodsBookToProductCmd extends BaseCommand<String> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Source records, one per product to create; the index of each record also picks its serial
	 * code and its product order.
	 */
	private List<JingdongGoodsBookInfo> jingdongGoodsBookInfos;
	
	/**
	 * Read once per record in toProduct for the create and update fields, so it must be non-null
	 * when the one-argument constructor is used.
	 */
	private User loginUser;
	
	public JingDongGoodsBookToProductCmd(List<JingdongGoodsBookInfo> jingdongGoodsBookInfos) {
		this.jingdongGoodsBookInfos  = jingdongGoodsBookInfos;
	}
	
	public JingDongGoodsBookToProductCmd(List<JingdongGoodsBookInfo> jingdongGoodsBookInfos,User loginUser) {
		this.jingdongGoodsBookInfos  = jingdongGoodsBookInfos;
		this.loginUser = loginUser;
	}

	public List<JingdongGoodsBookInfo> getJingdongGoodsBookInfos() {
		return jingdongGoodsBookInfos;
	}

	public void setJingdongGoodsBookInfos(List<JingdongGoodsBookInfo> jingdongGoodsBookInfos) {
		this.jingdongGoodsBookInfos = jingdongGoodsBookInfos;
	}
	
	public User getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(User loginUser) {
		this.loginUser = loginUser;
	}



	/**
	 * Validation runs before any insert, so a single already-imported SKU aborts the whole batch
	 * before anything is written; the command always returns null.
	 */
	@Override
	@Transactional
	public String execute(ICommandInvoker context) {
		//校验京东商品是否已创建
		checkData(jingdongGoodsBookInfos);
		
		//插入到Product
		toProduct(jingdongGoodsBookInfos);
		return null;
	}
	
	
	/**
	   * 将京东商品表的信息存入到商品库
	   * @param jingdongGoodsBookInfoList 京东商品的集合
	   */
	private void toProduct(List<JingdongGoodsBookInfo> jingdongGoodsBookInfoList) {
		List<PurchaseProduct> purchaseProducts = new ArrayList<>();
		// One call reserves as many codes as there are records; code i is given to record i below.
		List<String> nextCodes = ContextUtils.getGenerateCodeService().getNextCodes("PURCHASE_PRODUCT", jingdongGoodsBookInfoList.size());
	    // The assertion only checks that the list is not empty, while the loop reads nextCodes by
	    // position, so the generator must return at least one code per record.
	    Assert.isNotEmpty(nextCodes,"流水号生成失败，请检查");
	    
		for (int i= 0; i<jingdongGoodsBookInfoList.size();i++) {
			JingdongGoodsBookInfo goodsBookInfo = jingdongGoodsBookInfoList.get(i);
			//将京东的商品信息映射到PurchaseProduct,存入商品库
			PurchaseProduct purchaseProduct = new PurchaseProduct();
			purchaseProduct.setId(UUIDGenerator.generateUUID());
			purchaseProduct.setProductName(goodsBookInfo.getName());
			purchaseProduct.setProductCode(nextCodes.get(i));
			// The JD SKU is stored in productCodeWx, which checkData queries to detect an earlier
			// import.
			purchaseProduct.setProductCodeWx(goodsBookInfo.getSku());
			purchaseProduct.setProductSummary(goodsBookInfo.getName());
			purchaseProduct.setProductDesc(goodsBookInfo.getName());
			purchaseProduct.setProductImage(goodsBookInfo.getImagePath());
			// Order is the 1-based position in the input list: the third record gets 3.
			purchaseProduct.setProductOrder(i+1);
			purchaseProduct.setBasicUnit(goodsBookInfo.getSaleUnit());
			purchaseProduct.setBrandName(goodsBookInfo.getBrand());
			purchaseProduct.setProductOrigin(ProductOriginEnum.JD.getValue());
			//京东商城信息确定写死
			purchaseProduct.setSupCompanyId("20200114102528-bad83762b9744a5ba");
			purchaseProduct.setSupCompanyName("北京京东世纪贸易有限公司");
			purchaseProduct.setSupCompanyCode("20200114102528702672");
		
			User loginUser = getLoginUser();
			purchaseProduct.setCreateUserId(loginUser.getId());
			purchaseProduct.setCreateUserName(loginUser.getNickName());
			purchaseProduct.setCreateTime(new Date());
			purchaseProduct.setUpdateUserId(loginUser.getId());
			purchaseProduct.setUpdateUserName(loginUser.getNickName());
			purchaseProduct.setUpdateTime(new Date());
			//审核状态为审核成功
			purchaseProduct.setApproveStatus(ApproveStatusEnum.APPROVE_PASS.getValue());
			//默认发布
			purchaseProduct.setPublicStatus(Constant.YES_INT);
			//默认不上架
			purchaseProduct.setPutwayStatus(Constant.NO_INT);
			purchaseProduct.setPutwayTime(new Date());
			purchaseProduct.setPublicTime(new Date());
			
		    //商品图片的存放
			List<PurchaseProductImage> productImageList = new ArrayList<>();
		    // The image field holds either one path or a comma-separated list; the main image
		    // comes separately from imagePath.
		    String otherImage = goodsBookInfo.getImage();
		    if(!StringUtils.isEmpty(otherImage)) {
		    	if (otherImage.contains(",")) {
					// StringUtils.split drops empty tokens, so "a.jpg,,b.jpg" gives two images
					// ordered 1 and 2.
					String[] split = StringUtils.split(otherImage, ",");
					if (!ArrayUtils.isEmpty(split)) {
						for (int j = 0; j < split.length; j++) {
							String s = split[j];
							PurchaseProductImage productImage = new PurchaseProductImage();
							productImage.setId(UUIDGenerator.generateUUID());
							productImage.setProductId(purchaseProduct.getId());
							productImage.setImageSrc(s);
							productImage.setOrderNumber(j + 1);
							productImage.setCreateTime(new Date());
							productImage.setImageName(purchaseProduct.getProductName());
							productImageList.add(productImage);
						}
					}
		    	}else {
					PurchaseProductImage purchaseProductImage = new PurchaseProductImage();
					purchaseProductImage.setId(UUIDGenerator.generateUUID());
					purchaseProductImage.setProductId(purchaseProduct.getId());
					purchaseProductImage.setImageSrc(otherImage);
					purchaseProductImage.setOrderNumber(1);
					purchaseProductImage.setCreateTime(new Date());
					purchaseProductImage.setImageName(purchaseProduct.getProductName());
					productImageList.add(purchaseProductImage);
				}
			}
		    purchaseProduct.setProductImageList(productImageList);
			//插入图片
		    ContextUtils.getPurchaseProductImageService().addAll(productImageList);
			purchaseProducts.add(purchaseProduct);
		}
		//插入
		ContextUtils.getPurchaseProductService().addAll(purchaseProducts);
		
	}
	
     /*
        判断JingdongGoodsBookInfo是否已创建为商品
     */
	private void checkData(List<JingdongGoodsBookInfo> jingdongGoodsBookInfoList) {
		// A null or empty list is rejected. After that, one count query per record checks the SKU,
		// and the first SKU already found is named in the exception message.
		Assert.isNotEmpty(jingdongGoodsBookInfoList, "最少选择一个商品来转换");
		for (JingdongGoodsBookInfo info : jingdongGoodsBookInfoList) {
			PurchaseProductExample example = new PurchaseProductExample();
			example.createCriteria().andProductCodeWxEqualTo(info.getSku());
			if (ContextUtils.getPurchaseProductService().countByExample(example) > 0) {
				throw new CommonException(info.getSku() + "的商品已创建");
			}
		}
	}
}
