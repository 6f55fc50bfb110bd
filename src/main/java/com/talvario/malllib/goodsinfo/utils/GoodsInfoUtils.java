/*
 * Drives the attribute-value picker for a product. Each value carries a ShopTagStatus (selectable,
 * selected or disabled), and the methods change those statuses as the user taps. A product enters
 * through iniProduct, which remembers it in mProduct and, for customizable products, derives the
 * customizable attribute and SKU subsets. updateProduct then picks the normal or custom attribute
 * list and records which one in fromCustomClick for resetCartWithProduct. After each tap,
 * updateSelectedSectionValues toggles a value, getSelectedSKUs finds the SKUs matching every
 * selected value, and updateProductModel disables values that no matching SKU offers; static
 * helpers derive price text from SKU prices.
 */
package com.talvario.malllib.goodsinfo.utils;

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.AttributeSelectedValue;
import com.talvario.malllib.goodsinfo.entity.ChildSKU;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.ProductAttribute;
import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;
import com.talvario.malllib.goodsinfo.entity.ShopTagStatus;
import com.talvario.malllib.goodsinfo.ui.adapter.ShopTagAdapter;
import com.talvario.malllib.orderlist.entity.SkuEntity;
import com.talvario.malllib.shopcar.ShopCarBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GoodsInfoUtils {

    /**
     * Lazily created shared instance. getInstance hands out this same object on every later call,
     * so mProduct and fromCustomClick are shared by all callers that go through it.
     */
    private static GoodsInfoUtils sGoodsInfoUtils = null;

    private static final String AVAILATTRIBUTES_KEY = "ProductAttribute";

    public static GoodsInfoUtils getInstance() {
        if (sGoodsInfoUtils == null) {
            sGoodsInfoUtils = new GoodsInfoUtils();
        }
        return sGoodsInfoUtils;
    }

    /**
     * Set by updateProduct. resetCartWithProduct reads it so that it resets the same attribute
     * list, custom or normal, that updateProduct last prepared.
     */
    private boolean fromCustomClick;

    /**
     * The product last accepted by iniProduct. initCustomProduct fills in its custom attribute
     * list and custom SKU list.
     */
    public Product mProduct;

    public GoodsInfoUtils () {
    }

    /**
     * Returns a fresh empty Product, leaving mProduct unchanged, when the product has no child
     * SKUs or no attributes. Otherwise it resets every value to the selectable state and returns
     * the same product object it was given.
     */
    public Product iniProduct(Product product) {
        Product product1 = new Product();
        if (!CollectionUtils.isEmpty(product.childSKUs) && !CollectionUtils.isEmpty(product.availAttributes)) {
            mProduct = product;
        } else {
            return product1;
        }

        for (ProductAttribute attributeModel : product.availAttributes) {
            for (ProductAttributeValue attributeValueModel : attributeModel.values) {
                attributeValueModel.valueStatus = ShopTagStatus.EnableDisSelected;
            }
        }

        // The attributes are saved under AVAILATTRIBUTES_KEY before initCustomProduct runs,
        // because that method reads its attribute list back from this store rather than from
        // mProduct.
        if (product.isCustomizable) {
            SPUtils.saveObject(BaseApplication.getInstance(), AVAILATTRIBUTES_KEY, mProduct.availAttributes);
            initCustomProduct();
        }

        return product;
    }

    /**
     * The chosen attribute list is cast, so it must be an ArrayList; with fromCustomClick set,
     * customAvailAttributes is used instead of availAttributes. Returns the attributes that end up
     * with a selected value, in list order and without repeats.
     */
    public ArrayList<ProductAttribute> updateProduct(Product product, boolean fromCustomClick) {
        this.fromCustomClick = fromCustomClick;
        ArrayList<ProductAttribute> selectedAttributes = new ArrayList<>();
        if (product != null && !CollectionUtils.isEmpty(product.availAttributes)) {
            ArrayList<ProductAttribute>  attributes = (ArrayList<ProductAttribute>) product.availAttributes;
            if (this.fromCustomClick) {
                attributes = (ArrayList<ProductAttribute>) product.customAvailAttributes;
            }
            for (ProductAttribute attributeModel : attributes) {
                if (CollectionUtils.isEmpty(attributeModel.values)) {
                    continue;
                }
                for (ProductAttributeValue attributeValueModel : attributeModel.values) {
                    // An attribute with exactly one value offers no choice. That value is locked
                    // (couldEdit false) and selected, and its attribute is counted as selected.
                    if (attributeModel.values.size() == 1) {
                        attributeValueModel.couldEdit = false;
                        attributeValueModel.valueStatus = ShopTagStatus.EnableSelected;
                        attributeModel.selectedValue = attributeValueModel;
                        selectedAttributes.add(attributeModel);
                    } else {
                        attributeValueModel.couldEdit = true;
                        // Multi-value attributes keep their current statuses. The contains check
                        // keeps an attribute from being listed twice when several of its values
                        // are selected.
                        if (attributeValueModel.valueStatus == ShopTagStatus.EnableSelected
                                && !selectedAttributes.contains(attributeModel)) {
                            selectedAttributes.add(attributeModel);
                        }
                    }
                }
            }

        }
        return selectedAttributes;
    }


        /**
         * A SKU is kept when each attribute in the list matches one of the SKU's defining
         * attributes by identifier and by selected value id; the break stops at the first match,
         * so each attribute counts at most once. Example: with color=red and size=L selected, SKU
         * {color:red, size:L} scores 2 and is kept, while {color:red, size:M} scores 1 and is
         * dropped. An attribute with no selectedValue never scores, so any unselected attribute
         * empties the result. An empty attribute list keeps every SKU, because 0 equals 0.
         */
        public List<ChildSKU> getSelectedSKUs(List<ChildSKU> SKUs, List<ProductAttribute> attributes) {
            List<ChildSKU> selectedSkus = new ArrayList<>();
            if (!CollectionUtils.isEmpty(SKUs)) {
                for (ChildSKU skuModel : SKUs) {
                    int equalCount = 0;
                    for (ProductAttribute attributeModel : attributes) {
                        if (CollectionUtils.isEmpty(skuModel.definingAttributes)) {
                            continue;
                        }
                        for (AttributeSelectedValue valueModel : skuModel.definingAttributes) {
                            if (attributeModel.selectedValue != null
                                    && StringUtils.isEquals(attributeModel.identifier, valueModel.identifier)
                                    && StringUtils.isEquals(attributeModel.selectedValue.identifier, valueModel.valueId)) {
                                equalCount += 1;
                                break;
                            }
                        }
                    }
                    if (equalCount == attributes.size()) {
                        selectedSkus.add(skuModel);
                    }
                }
            }
            return selectedSkus;
        }

        /**
         * Returns null, not an empty list, when the input is empty. Otherwise it returns the
         * attributes that have at least one EnableSelected value, in input order.
         */
        public List<ProductAttribute> getSelectedAttribute(List<ProductAttribute> availAttributes) {
            List<ProductAttribute> selectedAttributes = null;
            if (CollectionUtils.isEmpty(availAttributes)) {
                return selectedAttributes;
            }
            selectedAttributes = new ArrayList<>();
            for (ProductAttribute attributeModel : availAttributes) {
                if (attributeModel == null || CollectionUtils.isEmpty(attributeModel.values)) {
                    continue;
                }
                for (ProductAttributeValue attributeValueModel : attributeModel.values) {
                    if (attributeValueModel != null && attributeValueModel.valueStatus == ShopTagStatus.EnableSelected
                            && !selectedAttributes.contains(attributeModel)) {
                        selectedAttributes.add(attributeModel);
                        break;
                    }
                }
            }
            return selectedAttributes;
        }

        /**
         * indexPath.section must index availAttributes, and indexPath.item must index that
         * attribute's values. Only the tapped attribute is marked onSelected, and then the tapped
         * value is toggled. A selectable value becomes selected and true is returned; a selected
         * value becomes selectable and false is returned. Every other selected value in the same
         * attribute is cleared, so at most one stays selected. A tapped DisEnable value is itself
         * left as it is, and the result is false.
         */
        public boolean updateSelectedSectionValues(com.talvario.malllib.goodsinfo.ui.adapter.ShopTagAdapter.IndexPath indexPath, List<ProductAttribute> availAttributes) {
            boolean selected  = false;
            if (CollectionUtils.isEmpty(availAttributes)) {
                return selected;
            }
            ProductAttribute attributeModel = null;
            for (int i = 0; i < availAttributes.size(); i++) {
                ProductAttribute attribute = availAttributes.get(i);
                if (i == indexPath.section) {
                    attribute.onSelected = true;
                    attributeModel = attribute;
                } else {
                    attribute.onSelected = false;
                }
            }
            ProductAttributeValue selectedValueModel = attributeModel.values.get(indexPath.item);
            for (ProductAttributeValue attributeValueModel : attributeModel.values) {
                if (selectedValueModel == attributeValueModel) {
                    if (attributeValueModel.valueStatus ==  ShopTagStatus.EnableDisSelected) {
                        attributeValueModel.valueStatus = ShopTagStatus.EnableSelected;
                        attributeModel.selectedValue = attributeValueModel;
                        selected = true;
                    } else if (attributeValueModel.valueStatus == ShopTagStatus.EnableSelected) {
                        attributeValueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                        attributeModel.selectedValue = null;
                        selected  = false;
                    }
                } else {
                    if (attributeValueModel.valueStatus == ShopTagStatus.EnableSelected) {
                        attributeValueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                        // selectedValue is cleared only when it points at the value being
                        // deselected, so it does not keep referring to that value.
                        if (attributeModel.selectedValue == attributeValueModel) {
                            attributeModel.selectedValue = null;
                        }
                    }
                }
            }
            return selected;
        }

        /**
         * With no matching SKU, every value that is not selected goes back to selectable.
         * Otherwise each attribute's values are split by whether some matching SKU offers them:
         * offered values become selectable (selected ones are kept), and the rest become
         * DisEnable. Example: matching SKUs {color:red, size:L} and {color:red, size:M} leave
         * color blue disabled, while size L and size M stay selectable.
         */
        public void updateProductModel(List<ProductAttribute> selectedAttributes, List<ChildSKU> selectedSKus) {
            if (CollectionUtils.isEmpty(selectedSKus)) {
                updateAllAttributeValuesWithProduct(selectedAttributes, ShopTagStatus.EnableDisSelected);
            } else {
                HashMap<String, ArrayList<String>> validValueList = getSelectedAttributesWithProduct(selectedSKus);
                if (validValueList == null) {
                    return;
                }

                for (ProductAttribute attributeModel : selectedAttributes) {
                    // The attribute in which the user just picked a value is skipped, so its
                    // sibling values stay tappable for switching.
                    if (attributeModel.onSelected && attributeModel.selectedValue != null) {
                        continue;
                    }
                    ArrayList<String> values = validValueList.get(attributeModel.identifier);
                    // Attributes that no matching SKU defines are left untouched.
                    if (values == null || CollectionUtils.isEmpty(attributeModel.values)) {
                        continue;
                    }
                    for (ProductAttributeValue attributeValueModel : attributeModel.values) {
                        if (values.contains(attributeValueModel.identifier)) {
                            if (attributeValueModel.valueStatus != ShopTagStatus.EnableSelected) {
                                attributeValueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                            }
                        } else {
                            attributeValueModel.valueStatus = ShopTagStatus.DisEnable;
                        }
                    }
                }
            }
        }

        /**
         * Maps each attribute identifier to the distinct value ids that the given SKUs use for it.
         * Returns null for an empty SKU list.
         */
        private HashMap<String, ArrayList<String>> getSelectedAttributesWithProduct(List<ChildSKU> selectedSKUs) {
            HashMap<String, ArrayList<String>> validValueList = null;
            if (CollectionUtils.isEmpty(selectedSKUs)) {
                return validValueList;
            }

            validValueList = new HashMap<>();
            for (ChildSKU skuModel : selectedSKUs) {
                if (CollectionUtils.isEmpty(skuModel.definingAttributes)) {
                    continue;
                }
                for (AttributeSelectedValue valueModel : skuModel.definingAttributes) {
                    ArrayList<String> valueArrayList = validValueList.get(valueModel.identifier);
                    if (valueArrayList == null) {
                        valueArrayList = new ArrayList<>();
                    }
                    if (!valueArrayList.contains(valueModel.valueId)) {
                        valueArrayList.add(valueModel.valueId);
                    }
                    // For a key already present, put stores the same list reference again, so it
                    // only changes the map the first time a key is seen.
                    validValueList.put(valueModel.identifier, valueArrayList);
                }
            }
            return validValueList;
        }

        /**
         * Statuses of selected values are never overwritten, so a reset keeps the user's current
         * choices.
         */
        private void updateAllAttributeValuesWithProduct(List<ProductAttribute> attributes, ShopTagStatus status) {
            if (CollectionUtils.isEmpty(attributes)) {
                return;
            }
            for (ProductAttribute attributeModel : attributes) {
                if (CollectionUtils.isEmpty(attributeModel.values)) {
                    continue;
                }
                for (ProductAttributeValue attributeValueModel : attributeModel.values) {
                    if (attributeValueModel != null && attributeValueModel.valueStatus != ShopTagStatus.EnableSelected) {
                        attributeValueModel.valueStatus = status;
                    }
                }
            }
        }

        /**
         * Returns an empty string when selectedAttributes is null. Otherwise the still-unselected
         * attributes are those in availAttributes that removeAll does not find, by equals, in
         * selectedAttributes. Example: available [color, size] with [color] selected gives the
         * 请选择： prefix followed by "size" and two spaces. When nothing is missing, the 已选： prefix
         * lists each selected value, quoted in the same way.
         */
        public String getHeaderTipMessageWithSelectedValues(List<ProductAttribute> selectedAttributes, List<ProductAttribute> availAttributes) {

            StringBuilder sb = new StringBuilder();
            if (selectedAttributes == null) {
                return sb.toString();
            }
            List<ProductAttribute> diffAttribute = new ArrayList<>();
            diffAttribute.addAll(availAttributes);
            diffAttribute.removeAll(selectedAttributes);

            if (diffAttribute.size() == 0) {
                sb.append("已选：");
                for (ProductAttribute attributeModel : availAttributes) {
                    if (attributeModel != null && attributeModel.selectedValue != null) {
                        sb.append("\"" + attributeModel.selectedValue.value + "\"  ");
                    }
                }
            } else {
                sb.append("请选择：");

                for (ProductAttribute attributeModel : diffAttribute) {
                    if (attributeModel != null) {
                        sb.append("\"" + attributeModel.name + "\"  ");
                    }
                }
            }
            return sb.toString();
        }

        /**
         * Clears every selection, onSelected flag and lock in the list chosen by the last
         * updateProduct call, making each value selectable and editable again.
         */
        public void resetCartWithProduct(Product product) {
            List<ProductAttribute> availAttributes = fromCustomClick ? product.customAvailAttributes : product.availAttributes;
            for (ProductAttribute attributeModel : availAttributes) {
                attributeModel.selectedValue = null;
                attributeModel.onSelected = false;
                if (CollectionUtils.isEmpty(attributeModel.values)) {
                    continue;
                }
                for (ProductAttributeValue attributeValueModel : attributeModel.values) {
                    attributeValueModel.valueStatus = ShopTagStatus.EnableDisSelected;
                    attributeValueModel.couldEdit = true;
                }
            }
        }

        /**
         * Does nothing when mProduct is null or nothing is stored under AVAILATTRIBUTES_KEY, and
         * in that case the custom lists keep whatever they held.
         */
        public void initCustomProduct() {
            if (mProduct == null) {
                return;
            }

            List<ProductAttribute> customAttributes = new ArrayList<>();
            List<ProductAttribute> productAttributes = (List<ProductAttribute>) SPUtils.getObject(BaseApplication.getInstance(), AVAILATTRIBUTES_KEY);
            if (productAttributes != null) {
                for (ProductAttribute productAttribute : productAttributes) {
                    if (productAttribute.values != null) {
                        List<ProductAttributeValue> customValues = new ArrayList<>();
                        for (ProductAttributeValue productAttributeValue : productAttribute.values) {
                            if (productAttributeValue.customizable && !customValues.contains(productAttributeValue)) {
                                customValues.add(productAttributeValue);
                            }
                        }
                        // Each stored attribute's values are replaced by its customizable values.
                        // An attribute is kept even when none remain, while an attribute whose
                        // values are null is dropped.
                        productAttribute.values = customValues;
                        if (!customAttributes.contains(productAttribute)) {
                            customAttributes.add(productAttribute);
                        }
                    }
                }

                mProduct.customAvailAttributes = customAttributes;

                // Custom SKUs are the non-null child SKUs flagged isCustomizable, with duplicates
                // by equals left out.
                List<ChildSKU> customSkus = new ArrayList<>();
                if (mProduct.childSKUs != null) {
                    for (ChildSKU childSKU : mProduct.childSKUs) {
                        if (childSKU != null && childSKU.isCustomizable && !customSkus.contains(childSKU)) {
                            customSkus.add(childSKU);
                        }
                    }
                }
                mProduct.customChildSKUs = customSkus;
            }
        }

    /**
     * 获取默认的价格
     */
    public static String getDefaultPrice(Product product) {
        // Stays empty when no SKU yields a price, because Collections.min throws on the empty list
        // and the exception is caught. Otherwise the lowest SKU price is formatted and prefixed
        // with the currency symbol.
        String price = "";
        ArrayList<Double> priceArr = getGoodsPrices(product);
        try {
            price = String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s", "" + CashUtils.formatPay(BaseApplication.getInstance(), Collections.min(priceArr)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }
    /**
     * 价格是否有区间展示
     *
     */
    public static boolean isMoneyStart(Product product) {
        // True only when the SKU prices differ. A single price gives false, and so does having no
        // prices, since the empty-list exception is caught.
        boolean isMoneyStart = false;
        try {
            ArrayList<Double> priceArr = getGoodsPrices(product);
            Double maxPrice = Collections.max(priceArr);
            Double minPrice = Collections.min(priceArr);
            isMoneyStart = maxPrice.equals(minPrice) ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMoneyStart;
    }

    /**
     * Takes only the first price entry of each child SKU. SKUs without prices, and prices that
     * Double.valueOf cannot parse, are skipped.
     */
    private static ArrayList<Double> getGoodsPrices(Product product) {
        ArrayList<Double> priceArr = new ArrayList<>();
        if (product != null && product.childSKUs != null && product.childSKUs.size() > 0) {
            for (ChildSKU childSKU : product.childSKUs) {
                if (childSKU.prices != null && childSKU.prices.size() > 0) {
                    String price = childSKU.prices.get(0).value;
                    try {
                        priceArr.add(Double.valueOf(price));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return priceArr;
    }

    /**
     * Returns an empty string when there are no SKUs. Otherwise it returns the 已选： prefix followed
     * by each non-null SKU value, quoted and followed by two spaces.
     */
    public static String getPromotionSku(List<SkuEntity> skus) {
        if (CollectionUtils.isEmpty(skus))
            return "";
        StringBuilder sb = new StringBuilder();
        sb.append("已选：");
        for (SkuEntity sku : skus) {
            if (sku != null && sku.value != null) {
                sb.append("\"" + sku.value + "\"  ");
            }
        }
        return sb.toString();
    }


    /**
     * For the attribute whose identifier equals getNameId, each value whose identifier equals
     * getValueId goes through updateSelectedSectionValues. That call toggles, so an already
     * selected value becomes deselected. The method returns false whatever happens.
     */
    public boolean updateSelect(List<ProductAttribute> productAttributes, ShopCarBean.CartItemsBean.ItemsBean.SkuListBean skuListBean) {

        if (productAttributes != null && skuListBean != null) {
            for (ProductAttribute productAttribute : productAttributes) {
                // equals is called on identifier, so each non-null attribute needs a non-null
                // identifier, and a matching attribute's values list must be non-null.
                if (productAttribute != null && productAttribute.identifier.equals(skuListBean.getNameId())) {
                    List<ProductAttributeValue> values = productAttribute.values;

                    for (int i = 0; i < values.size(); i++) {
                        ProductAttributeValue productAttributeValue = values.get(i);
                        if (productAttributeValue.identifier.equals(skuListBean.getValueId())) {
                            // indexOf returns the position of the first attribute equal to this
                            // one, and that position becomes the section; the item is the value's
                            // own index.
                            updateSelectedSectionValues(new com.talvario.malllib.goodsinfo.ui.adapter.ShopTagAdapter.IndexPath(productAttributes.indexOf(productAttribute), i), productAttributes);

                        }

                    }
                }

            }
        }
        return false;
    }
}
