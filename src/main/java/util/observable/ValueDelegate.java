package util.observable;

import reflect.KProperty;

/**
 * Делегат, который получает и устанавливает значение свойства.
 */
public interface ValueDelegate {
  /** Возвращает значение свойства */
  Object getValue(Object thisRef, KProperty property);

  /** Устанавливает значение свойства */
  void setValue(Object thisRef, KProperty property, Object value);
}
