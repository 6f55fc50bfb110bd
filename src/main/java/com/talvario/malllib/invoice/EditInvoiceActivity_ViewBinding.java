/*
 * Connects the invoice activity's view fields to the views in its layout, and later disconnects
 * them. The one-argument constructor searches under the window's decor view. The two-argument
 * constructor fills every field from the given root with one required lookup per field. unbind
 * sets each of those fields back to null and drops the activity. The field names must match the
 * activity's fields, and the ids must match the layout. A new field therefore needs both a lookup
 * line here and a clearing line in unbind.
 */
package com.talvario.malllib.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.talvario.malllib.R;
import com.talvario.malllib.view.SpinnerEditText;

/**
 * As an Unbinder, this object lets a caller release all the bindings through a single unbind call
 * without knowing the fields.
 */
public class EditInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind. unbind sets it to null and tests that null to detect a
   * repeated call.
   */
  private EditInvoiceActivity target;

  /**
   * Both constructors are marked for the UI thread because they read views, and Android allows
   * that only on the thread that created them.
   */
  @UiThread
  public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target) {
    // The decor view is the window's top view, so every view of the content layout lies under it.
    // The content view must therefore be set before this runs; otherwise the lookups find nothing
    // and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws at bind time,
    // before the activity can use any field.
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // mRootView uses findRequiredView, so it stays a plain View. The remaining fields use
    // findRequiredViewAsType, which also checks the view's class. In both cases the string names
    // the field in the exception message.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_invoice, "field 'scrollView'", ScrollView.class);
    target.mInVoice = Utils.findRequiredViewAsType(source, R.id.rg_invoice, "field 'mInVoice'", RadioGroup.class);
    target.rbNoInvoice = Utils.findRequiredViewAsType(source, R.id.rb_no_invoice, "field 'rbNoInvoice'", RadioButton.class);
    target.rbInvoice = Utils.findRequiredViewAsType(source, R.id.rb_invoice, "field 'rbInvoice'", RadioButton.class);
    target.layoutInvoice = Utils.findRequiredViewAsType(source, R.id.layout_invoice, "field 'layoutInvoice'", LinearLayout.class);
    target.mSelectInvoiceType = Utils.findRequiredViewAsType(source, R.id.rg_invoice_head_type, "field 'mSelectInvoiceType'", RadioGroup.class);
    target.rbInvoicePersonal = Utils.findRequiredViewAsType(source, R.id.rb_invoice_personal, "field 'rbInvoicePersonal'", RadioButton.class);
    target.rbInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.rb_invoice_company, "field 'rbInvoiceCompany'", RadioButton.class);
    target.layoutCompanyDetails = Utils.findRequiredViewAsType(source, R.id.layout_company_details, "field 'layoutCompanyDetails'", LinearLayout.class);
    // The ordinary and special sections each bind the same kinds of views: a section layout, a
    // radio button, an edit label, a detail layout, a name field and a number field. The special
    // section adds four more EditText fields.
    target.mOrdinaryLayout = Utils.findRequiredViewAsType(source, R.id.ordinary_layout, "field 'mOrdinaryLayout'", LinearLayout.class);
    target.checkOrdinaryInvoice = Utils.findRequiredViewAsType(source, R.id.check_ordinary_invoice, "field 'checkOrdinaryInvoice'", RadioButton.class);
    target.ordinaryEdit = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_edit, "field 'ordinaryEdit'", TextView.class);
    target.mLayoutOrdinaryInvoice = Utils.findRequiredViewAsType(source, R.id.layout_ordinary_invoice, "field 'mLayoutOrdinaryInvoice'", LinearLayout.class);
    // The class check requires the layout to declare SpinnerEditText, or a subclass of it, at this
    // id; a plain EditText there throws.
    target.mSpinnerOridinary = Utils.findRequiredViewAsType(source, R.id.spinner_ordinary_company_name, "field 'mSpinnerOridinary'", SpinnerEditText.class);
    target.tvOrdinaryCompanyNumber = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_company_number, "field 'tvOrdinaryCompanyNumber'", EditText.class);
    target.mSpecialLayout = Utils.findRequiredViewAsType(source, R.id.special_layout, "field 'mSpecialLayout'", LinearLayout.class);
    target.checkSpecialInvoice = Utils.findRequiredViewAsType(source, R.id.check_special_invoice, "field 'checkSpecialInvoice'", RadioButton.class);
    target.specialEdit = Utils.findRequiredViewAsType(source, R.id.tv_special_edit, "field 'specialEdit'", TextView.class);
    target.mLayoutSpecialInvoice = Utils.findRequiredViewAsType(source, R.id.layout_special_invoice, "field 'mLayoutSpecialInvoice'", LinearLayout.class);
    target.mSpinnerSpecial = Utils.findRequiredViewAsType(source, R.id.spinner_special_company_name, "field 'mSpinnerSpecial'", SpinnerEditText.class);
    target.tvSpecialCompanyNumber = Utils.findRequiredViewAsType(source, R.id.tv_special_company_number, "field 'tvSpecialCompanyNumber'", EditText.class);
    target.tvSpecialCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_special_company_address, "field 'tvSpecialCompanyAddress'", EditText.class);
    target.tvSpecialCompanyTel = Utils.findRequiredViewAsType(source, R.id.tv_special_company_tel, "field 'tvSpecialCompanyTel'", EditText.class);
    target.tvSpecialCompanyBankName = Utils.findRequiredViewAsType(source, R.id.tv_special_company_bank_name, "field 'tvSpecialCompanyBankName'", EditText.class);
    target.tvSpecialCompanyBanknumber = Utils.findRequiredViewAsType(source, R.id.tv_special_company_banknumber, "field 'tvSpecialCompanyBanknumber'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_invoice_commit, "field 'tvCommit'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.invoice_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local first, so the fields below can still be nulled through it
    // after this.target is reset.
    EditInvoiceActivity target = this.target;
    // A second unbind call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This null is what the check above tests. After this line the binding no longer refers to the
    // activity.
    this.target = null;

    // Fields are cleared so that no binding keeps released views reachable through the activity.
    target.mRootView = null;
    target.tvCommonTitle = null;
    target.scrollView = null;
    target.mInVoice = null;
    target.rbNoInvoice = null;
    target.rbInvoice = null;
    target.layoutInvoice = null;
    target.mSelectInvoiceType = null;
    target.rbInvoicePersonal = null;
    target.rbInvoiceCompany = null;
    target.layoutCompanyDetails = null;
    target.mOrdinaryLayout = null;
    target.checkOrdinaryInvoice = null;
    target.ordinaryEdit = null;
    target.mLayoutOrdinaryInvoice = null;
    target.mSpinnerOridinary = null;
    target.tvOrdinaryCompanyNumber = null;
    target.mSpecialLayout = null;
    target.checkSpecialInvoice = null;
    target.specialEdit = null;
    target.mLayoutSpecialInvoice = null;
    target.mSpinnerSpecial = null;
    target.tvSpecialCompanyNumber = null;
    target.tvSpecialCompanyAddress = null;
    target.tvSpecialCompanyTel = null;
    target.tvSpecialCompanyBankName = null;
    target.tvSpecialCompanyBanknumber = null;
    target.tvCommit = null;
    target.mEmptyLayout = null;
  }
}
