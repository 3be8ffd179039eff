/*
 * A server form: its name and its fields. PaymentCardValidator looks for the form named
 * credit_card and reads its fields.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

import java.util.List;

public class Form {
    private String form_name;
    private List<Field> fields;

    public String getForm_name() { return form_name; }
    public List<Field> getFields() { return fields; }
}
