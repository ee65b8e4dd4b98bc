/*
 * Binds the views of an order form to fields of an OrderActivity and routes their clicks to its
 * handler methods, under ButterKnife's Unbinder contract. The constructor finds each view by
 * resource id under a source view, casts it to the field's type and stores it on the target. For
 * clickable views it also attaches a DebouncingOnClickListener that calls a target method, and
 * keeps the view in a private field. unbind reverses all of this: it clears the target's fields,
 * detaches every stored listener and drops the references. It works once per instance; a second
 * call throws.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;

import uz.futuresoft.durable.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and checks it to detect a
   * repeated call.
   */
  private OrderActivity target;

  /**
   * Each of these fields holds the same view instance that is also stored on the target. Keeping
   * it here lets unbind remove the listener after the target's field has already been nulled.
   */
  private View productEditTextClick;
  private View withDeliveryClick;
  private View deliveryDateEditTextClick;
  private View deliveryTimeEditTextClick;
  private View deliveryIntervalEditTextClick;
  private View objectSelectBtnClick;
  private View objectRegionEditTextClick;
  private View showOnMapClick;
  private View personSelectBtnClick;
  private View withPumpClick;
  private View checkOutBtnClick;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout. The content view must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that also has a click handler is looked up once as a plain View and then cast, so one
    // instance serves as both the field and the listener host. The description string names the
    // field and the method for the failure message shown when the id is missing.
    view = Utils.findRequiredView(source, R.id.productEditText, "field 'productEditText' and method 'showProductsList'");
    target.productEditText = Utils.castView(view, R.id.productEditText, "field 'productEditText'", EditText.class);
    productEditTextClick = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProductsList();
      }
    });
    target.volumeEditText = Utils.findRequiredViewAsType(source, R.id.volumeEditText, "field 'volumeEditText'", EditText.class);
    target.volumeUnit = Utils.findRequiredViewAsType(source, R.id.volumeUnit, "field 'volumeUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withDelivery, "field 'withDelivery' and method 'onCheckboxClicked'");
    target.withDelivery = Utils.castView(view, R.id.withDelivery, "field 'withDelivery'", CheckBox.class);
    withDeliveryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCheckboxClicked and onPumpClicked receive the clicked view. The other handlers bound
        // here take no arguments.
        target.onCheckboxClicked(p0);
      }
    });
    target.deliveryBlock = Utils.findRequiredViewAsType(source, R.id.deliveryBlock, "field 'deliveryBlock'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.deliveryDateEditText, "field 'deliveryDateEditText' and method 'selectDate'");
    target.deliveryDateEditText = Utils.castView(view, R.id.deliveryDateEditText, "field 'deliveryDateEditText'", EditText.class);
    deliveryDateEditTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryTimeEditText, "field 'deliveryTimeEditText' and method 'selectTime'");
    target.deliveryTimeEditText = Utils.castView(view, R.id.deliveryTimeEditText, "field 'deliveryTimeEditText'", EditText.class);
    deliveryTimeEditTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryIntervalEditText, "field 'deliveryIntervalEditText' and method 'selectInterval'");
    target.deliveryIntervalEditText = Utils.castView(view, R.id.deliveryIntervalEditText, "field 'deliveryIntervalEditText'", EditText.class);
    deliveryIntervalEditTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.objectSelectBtn, "field 'objectSelectBtn' and method 'showObjectsList'");
    // objectSelectBtn is bound as a TextView rather than a Button. castView fails if the layout
    // element at this id is not a TextView or a subclass of one.
    target.objectSelectBtn = Utils.castView(view, R.id.objectSelectBtn, "field 'objectSelectBtn'", TextView.class);
    objectSelectBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showObjectsList();
      }
    });
    target.objectNameEditText = Utils.findRequiredViewAsType(source, R.id.objectNameEditText, "field 'objectNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.objectRegionEditText, "field 'objectRegionEditText' and method 'showRegionsList'");
    target.objectRegionEditText = Utils.castView(view, R.id.objectRegionEditText, "field 'objectRegionEditText'", EditText.class);
    objectRegionEditTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegionsList();
      }
    });
    target.objectStreetEditText = Utils.findRequiredViewAsType(source, R.id.objectStreetEditText, "field 'objectStreetEditText'", EditText.class);
    target.objectHomeEditText = Utils.findRequiredViewAsType(source, R.id.objectHomeEditText, "field 'objectHomeEditText'", EditText.class);
    target.objectPointEditText = Utils.findRequiredViewAsType(source, R.id.objectPointEditText, "field 'objectPointEditText'", EditText.class);
    target.mapImageView = Utils.findRequiredViewAsType(source, R.id.mapImageView, "field 'mapImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.showOnMap, "field 'showOnMap' and method 'showOnMap'");
    target.showOnMap = Utils.castView(view, R.id.showOnMap, "field 'showOnMap'", Button.class);
    showOnMapClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOnMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.personSelectBtn, "field 'personSelectBtn' and method 'showPersonsList'");
    target.personSelectBtn = Utils.castView(view, R.id.personSelectBtn, "field 'personSelectBtn'", TextView.class);
    personSelectBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPersonsList();
      }
    });
    target.personNameEditText = Utils.findRequiredViewAsType(source, R.id.personNameEditText, "field 'personNameEditText'", EditText.class);
    target.personPositionEditText = Utils.findRequiredViewAsType(source, R.id.personPositionEditText, "field 'personPositionEditText'", EditText.class);
    // The field type is the library's MaskedEditText, so the layout element at this id must be
    // that widget for the cast to succeed.
    target.personPhoneEditText = Utils.findRequiredViewAsType(source, R.id.personPhoneEditText, "field 'personPhoneEditText'", MaskedEditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.withPump, "field 'withPump' and method 'onPumpClicked'");
    target.withPump = Utils.castView(view, R.id.withPump, "field 'withPump'", CheckBox.class);
    withPumpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPumpClicked(p0);
      }
    });
    target.pumpTypes = Utils.findRequiredViewAsType(source, R.id.pumpTypes, "field 'pumpTypes'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.checkOutBtn, "field 'checkOutBtn' and method 'checkOut'");
    target.checkOutBtn = Utils.castView(view, R.id.checkOutBtn, "field 'checkOutBtn'", Button.class);
    checkOutBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Throws on a second call instead of clearing the fields again, so each binding instance can
    // be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields removes the activity's references to the views in the layout.
    target.toolbar = null;
    target.productEditText = null;
    target.volumeEditText = null;
    target.volumeUnit = null;
    target.withDelivery = null;
    target.deliveryBlock = null;
    target.deliveryDateEditText = null;
    target.deliveryTimeEditText = null;
    target.deliveryIntervalEditText = null;
    target.objectSelectBtn = null;
    target.objectNameEditText = null;
    target.objectRegionEditText = null;
    target.objectStreetEditText = null;
    target.objectHomeEditText = null;
    target.objectPointEditText = null;
    target.mapImageView = null;
    target.showOnMap = null;
    target.personSelectBtn = null;
    target.personNameEditText = null;
    target.personPositionEditText = null;
    target.personPhoneEditText = null;
    target.descriptionEditText = null;
    target.withPump = null;
    target.pumpTypes = null;
    target.checkOutBtn = null;

    // Listeners are removed through the stored views, because the target fields were nulled just
    // above. Each listener's anonymous class captures target, so detaching it also drops that
    // reference from the view.
    productEditTextClick.setOnClickListener(null);
    productEditTextClick = null;
    withDeliveryClick.setOnClickListener(null);
    withDeliveryClick = null;
    deliveryDateEditTextClick.setOnClickListener(null);
    deliveryDateEditTextClick = null;
    deliveryTimeEditTextClick.setOnClickListener(null);
    deliveryTimeEditTextClick = null;
    deliveryIntervalEditTextClick.setOnClickListener(null);
    deliveryIntervalEditTextClick = null;
    objectSelectBtnClick.setOnClickListener(null);
    objectSelectBtnClick = null;
    objectRegionEditTextClick.setOnClickListener(null);
    objectRegionEditTextClick = null;
    showOnMapClick.setOnClickListener(null);
    showOnMapClick = null;
    personSelectBtnClick.setOnClickListener(null);
    personSelectBtnClick = null;
    withPumpClick.setOnClickListener(null);
    withPumpClick = null;
    checkOutBtnClick.setOnClickListener(null);
    checkOutBtnClick = null;
  }
}
