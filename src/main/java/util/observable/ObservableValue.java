package util.observable;

import com.yandex.mobile.ads.impl.go1;

import checks.Preconditions;
import reflect.KProperty;

/**
 * Класс, реализующий наблюдаемое свойство — хранит значение, вызывает колбек после изменения и
 * позволяет отменить изменение.
 */
public abstract class ObservableValue implements ValueDelegate {
  private Object value;

  public ObservableValue(go1 initialValue) {
    this.value = initialValue;
  }

  /** Проверяет возможность изменения — если возвращает true, изменение выполняется. */
  public boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
    Preconditions.checkNotNullParameter(property, "property");
    return true;
  }

  /** Вызывается после изменения свойства. */
  public abstract void afterChange(KProperty property, Object oldValue, Object newValue);

  @Override
  public Object getValue(Object thisRef, KProperty property) {
    Preconditions.checkNotNullParameter(property, "property");
    return value;
  }

  @Override
  public void setValue(Object thisRef, KProperty property, Object value) {
    Preconditions.checkNotNullParameter(property, "property");
    Object oldValue = this.value;
    if (!beforeChange(property, oldValue, value)) return;
    this.value = value;
    afterChange(property, oldValue, value);
  }

  @Override
  public String toString() {
    return "ObservableProperty(value=" + value + ")";
  }
}
