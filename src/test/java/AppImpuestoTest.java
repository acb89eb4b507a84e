/*
 * Exercises AppImpuesto end to end through the Formulario helper, which feeds key, focus, mouse
 * and item events to the listeners the applet registers and returns the text of every modal dialog
 * those events open. Each test opens its own form through abre; cierra disposes every opened form
 * after the test, even forms that were never assigned to a variable. Most checks compare the
 * dialog messages (with alerta or sinAlerta) and then read field text, enabled state, Choice items
 * and List rows by field name. The tests cover header validation, concept and period lists,
 * amounts and the net total, the accepted-concept detail, deletion and the strings the host page
 * reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.After;
import org.junit.Test;

/** The applet's jobs, each driven through the listeners that mInit registers. */
public class AppImpuestoTest {

    /**
     * Holds every form opened during one test so that cierra can dispose each window, including
     * the forms at the end of arranqueConLaCabeceraSolamente that are only read once.
     */
    private final List<Formulario> abiertos = new ArrayList<>();

    /**
     * A null maxConceptos leaves the MaxConceptos parameter out, so the applet falls back to its
     * own default.
     */
    private Formulario abre(String maxConceptos) {
        Formulario f = new Formulario(maxConceptos);
        abiertos.add(f);
        return f;
    }

    /**
     * Runs after each test and disposes each frame on the event thread, so no window is left over
     * for the next test.
     */
    @After
    public void cierra() {
        for (Formulario f : abiertos)
            f.cierra();
    }

    /** Exactly one dialog was shown, and its message holds the text. */
    private static void alerta(List<String> mensajes, String texto) {
        // Requires exactly one dialog. The whole message list is the failure text, so an
        // unexpected extra dialog shows what it said.
        assertEquals(mensajes.toString(), 1, mensajes.size());
        assertTrue(mensajes.get(0), mensajes.get(0).contains(texto));
    }

    private static void sinAlerta(List<String> mensajes) {
        // Comparing with an empty list puts the text of any unexpected dialog into the failure
        // message.
        assertEquals(Arrays.asList(), mensajes);
    }

    /** Types the date into Fecha del pago and presses Enter there. */
    private static List<String> fecha(Formulario f, String digitos) {
        // Clears the field first (escribe enters and leaves it), then focuses it again and types
        // the digits one key at a time, because the date is checked on Enter and that dialog is
        // what this helper returns.
        f.escribe("txtFecha", "");
        f.entra("txtFecha");
        f.teclea("txtFecha", digitos);
        return f.tecla("txtFecha", KeyEvent.VK_ENTER, '\n', 0);
    }

    /**
     * Selects the period, types the cargo, presses Aceptar and fails if any dialog appears, so a
     * concept is known to be accepted.
     */
    private static void acepta(Formulario f, String periodo, String cargo) {
        f.elige("chPer", periodo);
        f.escribe("txtCar", cargo);
        sinAlerta(f.pulsa("btAceptar"));
    }

    @Test
    public void arranqueConLaCabeceraSolamente() {
        Formulario f = abre(null);
        assertTrue(f.activo("txtRfc") && f.activo("txtRfc2") && f.activo("btRfc"));
        assertFalse(f.activo("txtRazon") || f.activo("chImp") || f.activo("txtCar") || f.activo("btAceptar"));
        List<String> ejercicios = f.items("chEje");
        assertEquals("2002", ejercicios.get(0));
        assertEquals("2026", ejercicios.get(ejercicios.size() - 1));
        // MaxConceptos is absent here, so the limit is the default of 5.
        assertEquals(5, (int) f.c("iMaxConceptos"));
        // A value that is not a number ("cinco") also falls back to 5, while "3" is taken as
        // given.
        assertEquals(5, (int) abre("cinco").c("iMaxConceptos"));
        assertEquals(3, (int) abre("3").c("iMaxConceptos"));
    }

    @Test
    public void continuarValidaElRfcYFijaElTipoDePersona() {
        Formulario f = abre(null);
        // Pressing Continuar with both RFC fields empty.
        alerta(f.pulsa("btRfc"), "Debe introducir su RFC y su confirmación.");
        // Seven characters is rejected, because only 12 or 13 are accepted.
        alerta(f.continuar("ABC0201", "ABC0201"), "La longitud del RFC debe ser de 12 ó 13 caracteres.");
        // A digit where the RFC's leading letters go is rejected.
        alerta(f.continuar("1BC020101AB1", "1BC020101AB1"), "deben ser letras o '&'.");
        // The six digits after the letters do not form a valid date, so the activity date check
        // fails.
        alerta(f.continuar("ABC021301AB1", "ABC021301AB1"), "de actividades en RFC inválida.");
        // The RFC and its confirmation differ only in the last character, and that is enough to
        // reject them.
        alerta(f.continuar("ABC020101AB1", "ABC020101AB2"), "La confirmación de su RFC no es válida.");
        // After each rejection the header stays editable and the body stays locked.
        assertTrue(f.activo("txtRfc") && f.activo("btRfc"));
        assertFalse(f.activo("chImp"));

        // A 12-character RFC is handled as a persona moral, so the razón social field shows and
        // the surname field hides.
        sinAlerta(f.continuar("ABC020101AB1", "ABC020101AB1"));
        assertFalse(f.activo("txtRfc") || f.activo("btRfc"));
        assertTrue(f.<java.awt.TextField>c("txtRazon").isVisible());
        assertFalse(f.<java.awt.TextField>c("txtPaterno").isVisible());
        assertEquals(6, f.items("chImpBase").size());
        assertTrue(f.items("chImp").contains("ISR personas morales"));

        // A 13-character RFC gives a persona física: surname fields show and the persona-moral ISR
        // concept is absent from chImp.
        Formulario g = abre(null);
        sinAlerta(g.continuar("GOMJ800101AB1", "GOMJ800101AB1"));
        assertTrue(g.<java.awt.TextField>c("txtPaterno").isVisible());
        assertFalse(g.<java.awt.TextField>c("txtRazon").isVisible());
        assertFalse(g.items("chImp").contains("ISR personas morales"));
        assertTrue(g.items("chImp").contains("ISR personas físicas. Actividad empresarial y profesional"));
    }

    @Test
    public void tipoDeImpuestoYConceptoCarganSusListas() {
        Formulario f = abre(null);
        f.moral();
        // Choosing a tax base replaces the chImp contents with the concepts of that base, four for
        // IVA.
        f.elige("chImpBase", "Impuesto al Valor Agregado");
        assertEquals(Arrays.asList("Impuesto al valor agregado", "IVA ajuste", "IVA actos accidentales", "IVA retenciones"),
                f.items("chImp"));

        // Selecting a concept loads its cargos and its seven aplicaciones and enables the
        // periodicity boxes that apply. Bimestral (chkB) stays off for this concept.
        sinAlerta(f.elige("chImp", "Impuesto al valor agregado"));
        assertEquals(Arrays.asList("Parte Actualizada", "Recargos"), f.items("chCar"));
        assertEquals(7, f.items("chApp").size());
        assertTrue(f.activo("chkM") && f.activo("chkT") && f.activo("chkC") && f.activo("chkS"));
        assertFalse(f.activo("chkB"));
        assertTrue(f.activo("txtFav"));

        // Retenciones narrows the aplicaciones to four and disables cuatrimestral and the saldo a
        // favor field.
        f.elige("chImp", "IVA retenciones");
        assertEquals(Arrays.asList("Crédito al Salario", "Compensaciones", "Otros Estímulos", "Certificados TESOFE"),
                f.items("chApp"));
        assertFalse(f.activo("chkC") || f.activo("txtFav"));

        // Once actos accidentales is accepted for Enero, choosing the plain IVA concept opens a
        // dialog naming the concept that excludes it.
        f.elige("chImp", "IVA actos accidentales");
        acepta(f, "Enero", "1000");
        alerta(f.elige("chImp", "Impuesto al valor agregado"), "IVA actos accidentales");
    }

    @Test
    public void periodicidadLlenaPeriodoYEjercicio() {
        Formulario f = abre(null);
        f.moral();
        // Trimestral leaves a single period and a single exercise. Marking chkEjeDos widens the
        // exercise list to 25 entries.
        f.marca("chkT", true);
        assertEquals(Arrays.asList("1º Enero-Marzo"), f.items("chPer"));
        assertEquals(Arrays.asList("2002"), f.items("chEje"));
        assertTrue(f.activo("chkEjeDos"));
        f.marca("chkEjeDos", true);
        assertEquals(25, f.items("chEje").size());

        // Semestral lists 12 rolling six-month periods, changes the exercise selection, and forces
        // chkLiq on while disabling it.
        f.marca("chkS", true);
        assertEquals(12, f.items("chPer").size());
        assertEquals("Enero-Junio", f.items("chPer").get(0));
        assertEquals("2027", f.elegido("chEje"));
        assertTrue(f.marcada("chkLiq"));
        assertFalse(f.activo("chkLiq"));

        // Mensual lists the 12 months and clears chkLiq again.
        f.marca("chkM", true);
        assertEquals(12, f.items("chPer").size());
        assertEquals("Enero", f.items("chPer").get(0));
        assertFalse(f.marcada("chkLiq"));

        // For régimen simplificado, semestral gives two fixed semesters with chkLiq free. Checking
        // chkLiq switches to the rolling list, and unchecking it restores the two semesters.
        f.elige("chImp", "ISR personas morales, régimen simplificado. Impuesto propio");
        f.marca("chkS", true);
        assertEquals(Arrays.asList("1º Enero-Junio", "2º Julio-Diciembre"), f.items("chPer"));
        assertTrue(f.activo("chkLiq"));
        f.marca("chkLiq", true);
        assertEquals("Enero-Junio", f.items("chPer").get(0));
        f.marca("chkLiq", false);
        assertEquals(2, f.items("chPer").size());

        f.elige("chImpBase", "Impuesto al Valor Agregado");
        f.elige("chImp", "Impuesto al valor agregado");
        // Cuatrimestral gives three numbered four-month periods. IVA ajuste then collapses both
        // the period and the exercise lists to one entry each.
        f.marca("chkC", true);
        assertEquals(Arrays.asList("1º Enero-Abril", "2º Mayo-Agosto", "3º Septiembre-Diciembre"), f.items("chPer"));
        f.elige("chImp", "IVA ajuste");
        assertEquals(Arrays.asList("Ajuste del Ejercicio"), f.items("chPer"));
        assertEquals(Arrays.asList("2002"), f.items("chEje"));

        Formulario g = abre(null);
        g.fisica();
        g.elige("chImp", "ISR personas físicas. Actividad empresarial. Pequeños contribuyentes");
        // Bimestral for pequeños contribuyentes gives six numbered two-month periods.
        g.marca("chkB", true);
        assertEquals(6, g.items("chPer").size());
        assertEquals("1º Enero-Febrero", g.items("chPer").get(0));
    }

    @Test
    public void importesCargosYAplicaciones() {
        Formulario f = abre(null);
        f.moral();
        // Amounts are shown with comma thousands separators, and with no other rows the net equals
        // the cargo.
        f.escribe("txtCar", "12500");
        assertEquals("12,500", f.texto("txtCar"));
        assertEquals("12,500", f.texto("txtNet"));

        f.elige("chCar", "Recargos");
        // Leaving txtCarg with a value adds a "Recargos" row, removes that cargo from chCar so it
        // cannot be added twice, and clears the field. The net becomes 12,500 + 300 = 12,800.
        f.escribe("txtCarg", "300");
        assertEquals(1, f.renglones("lstCargoAbono").size());
        assertTrue(f.renglones("lstCargoAbono").get(0).matches("Recargos +300"));
        assertEquals(Arrays.asList("Parte Actualizada"), f.items("chCar"));
        assertEquals("", f.texto("txtCarg"));
        assertEquals("12,800", f.texto("txtNet"));
        // Focus on the cargo/abono list shows the delete hint, and losing focus hides it.
        f.entra("lstCargoAbono");
        assertTrue(f.<java.awt.Label>c("lblSuprCargoAbono").isVisible());
        f.sale("lstCargoAbono");
        assertFalse(f.<java.awt.Label>c("lblSuprCargoAbono").isVisible());

        f.elige("chApp", "Compensaciones");
        // An aplicación is shown in parentheses and subtracted: 12,800 − 1,000 = 11,800. It also
        // leaves chApp.
        f.escribe("txtApp", "1000");
        assertTrue(f.renglones("lstCargoAbono").get(1).matches("Compensaciones +\\(1,000\\)"));
        assertFalse(f.items("chApp").contains("Compensaciones"));
        assertEquals("11,800", f.texto("txtNet"));

        f.selecciona("lstCargoAbono", 0);
        // Delete on the selected Recargos row removes it, puts Recargos back in chCar and takes
        // its 300 off the net: 11,500.
        f.tecla("lstCargoAbono", KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0);
        assertEquals(1, f.renglones("lstCargoAbono").size());
        assertTrue(f.items("chCar").contains("Recargos"));
        assertEquals("11,500", f.texto("txtNet"));
        f.entra("txtCarg");
        // Text set without key events, as a paste would be, is still taken when focus leaves,
        // comma included. The net becomes 11,500 + 1,500 = 13,000.
        f.haz(() -> f.<java.awt.TextField>c("txtCarg").setText("1,500")); // pasted
        f.sale("txtCarg");
        assertTrue(f.renglones("lstCargoAbono").get(1).matches("Recargos +1,500"));
        assertEquals("13,000", f.texto("txtNet"));

        f.elige("chImpBase", "Impuesto al Valor Agregado");
        // Under IVA the cargo and the saldo a favor exclude each other. A cargo disables txtFav,
        // clearing it enables txtFav again, and a saldo a favor disables txtCar.
        f.escribe("txtCar", "1000");
        assertFalse(f.activo("txtFav"));
        f.escribe("txtCar", "");
        assertTrue(f.activo("txtFav"));
        f.escribe("txtFav", "5000");
        assertEquals("5,000", f.texto("txtFav"));
        assertFalse(f.activo("txtCar"));
    }

    @Test
    public void tipoDePagoYFechaDelPagoAnterior() {
        Formulario f = abre(null);
        f.moral();
        // With a Normal payment the previous-payment fields are disabled. Complementaria enables
        // them, and only Corrección Fiscal adds the correction fine to chCar.
        assertFalse(f.activo("txtMon") || f.activo("txtFecha"));
        f.elige("chTipo", "Complementaria");
        assertTrue(f.activo("txtMon") && f.activo("txtFecha"));
        assertFalse(f.items("chCar").contains("Multa por Corrección"));
        f.elige("chTipo", "Corrección Fiscal");
        assertTrue(f.items("chCar").contains("Multa por Corrección"));

        f.escribe("txtCar", "1000");
        f.escribe("txtMon", "1500");
        // The pago indebido is the previous amount minus the cargo: 1,500 − 1,000 = 500.
        assertEquals("500", f.texto("txtPagoIndebido"));

        // On Enter, six digits fail the format check. An impossible day, a date before the lower
        // bound, one after the server date in FECHA_SERVER, and one before the selected period's
        // start each get their own message.
        alerta(fecha(f, "051226"), "Formato (dd/mm/aaaa).");
        alerta(fecha(f, "31022026"), "Fecha de Pago inválida.");
        alerta(fecha(f, "28022002"), "(La fecha no debe ser menor al 01/03/2002).");
        alerta(fecha(f, "17122026"), "(La fecha no debe ser mayor al día de hoy).");
        alerta(fecha(f, "31122025"), "(La fecha no debe ser menor al inicio del período).");
        // A valid date is accepted silently and shown with slashes.
        sinAlerta(fecha(f, "15012026"));
        assertEquals("15/01/2026", f.texto("txtFecha"));
        // A late date typed without Enter is caught when the mouse is pressed on txtMon, but
        // pressing on txtFecha itself opens no dialog.
        f.escribe("txtFecha", "17122026");
        alerta(f.raton("txtMon"), "(La fecha no debe ser mayor al día de hoy).");
        sinAlerta(f.raton("txtFecha"));
    }

    @Test
    public void primeraParcialidad() {
        Formulario f = abre(null);
        f.moral();
        f.escribe("txtCar", "10000");
        assertTrue(f.activo("txtConParcialidad"));
        // With a first parcialidad of 4,000 on a cargo of 10,000, the remainder is 6,000 and the
        // net to pay is 4,000. The accepted detail records the remainder, and the total label
        // shows 4,000.
        f.escribe("txtConParcialidad", "4000");
        assertEquals("6,000", f.texto("txtSinParcialidad"));
        assertEquals("4,000", f.texto("txtNet"));
        sinAlerta(f.pulsa("btAceptar"));
        assertTrue(f.renglones("lstDatos").contains("  Importe sin la 1ra. Parcialidad: 6,000"));
        assertEquals("4,000", f.<java.awt.Label>c("lblImporte").getText());

        f.elige("chPer", "Febrero");
        f.escribe("txtCar", "10000");
        // A parcialidad equal to the whole cargo is rejected, and the detail list keeps its row
        // count.
        f.escribe("txtConParcialidad", "10000");
        int renglones = f.renglones("lstDatos").size();
        alerta(f.pulsa("btAceptar"), "El Dato no es válido, favor de revisar sus importes");
        assertEquals(renglones, f.renglones("lstDatos").size());
    }

    @Test
    public void aceptarConceptoAgregaSuDetalleYElTotal() {
        Formulario f = abre(null);
        f.moral();
        acepta(f, "Enero", "12500");
        // Each accepted concept adds an 11-row block: a heading with the payment type, the period,
        // the cargo at row 4 and the amount to pay at row 9. The cargo field is cleared after
        // acceptance.
        List<String> detalle = f.renglones("lstDatos");
        assertEquals(11, detalle.size());
        assertEquals("ISR personas morales ( Normal )", detalle.get(0));
        assertEquals("  Período: Enero de 2026", detalle.get(1));
        assertTrue(detalle.get(4).matches(" +Impuesto a Cargo: +12,500"));
        assertTrue(detalle.get(9).matches(" +Cantidad a pagar: +12,500"));
        assertEquals("12,500", f.<java.awt.Label>c("lblImporte").getText());
        assertEquals("", f.texto("txtCar"));

        // A second concept adds another 11 rows, and the total becomes 12,500 + 1,000 = 13,500.
        acepta(f, "Febrero", "1000");
        assertEquals(22, f.renglones("lstDatos").size());
        assertEquals("13,500", f.<java.awt.Label>c("lblImporte").getText());
    }

    @Test
    public void aceptarConceptoRechazaDatosIncompletosRepetidosYExcluidos() {
        // This form is opened with a limit of three concepts.
        Formulario f = abre("3");
        f.moral();
        // Aceptar with no cargo is rejected.
        alerta(f.pulsa("btAceptar"), "Impuesto a Cargo: debe ser mayor a cero");
        f.escribe("txtCar", "1000");
        f.elige("chApp", "Compensaciones");
        f.escribe("txtApp", "2000");
        // An abono of 2,000 over a cargo of 1,000 is rejected. The row is deleted before the next
        // check.
        alerta(f.pulsa("btAceptar"), "Los abonos no pueden ser mayores");
        f.selecciona("lstCargoAbono", 0);
        f.tecla("lstCargoAbono", KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0);
        f.escribe("txtRazon", "");
        // An empty razón social is reported as missing identification, and filling it in lets the
        // concept through.
        alerta(f.pulsa("btAceptar"), "Hacen falta datos de Identificación");
        f.escribe("txtRazon", "EMPRESA SA");
        sinAlerta(f.pulsa("btAceptar"));

        f.escribe("txtCar", "1000");
        // The same concept again for the same period is refused.
        alerta(f.pulsa("btAceptar"), "Concepto repetido, ya existe para el mismo período.");

        f.elige("chImpBase", "Impuesto al Valor Agregado");
        f.elige("chImp", "IVA actos accidentales");
        acepta(f, "Enero", "1000");
        f.elige("chImp", "Impuesto al valor agregado");
        f.escribe("txtCar", "1000");
        // Plain IVA is refused after actos accidentales was accepted for the period.
        alerta(f.pulsa("btAceptar"), "Este concepto es excluido por:");

        f.elige("chImp", "IVA retenciones");
        acepta(f, "Enero", "1000");
        // The third accepted concept reaches the limit and disables Aceptar. pulsa calls the
        // listeners directly, so the limit message still appears and the list stays at 3 × 11 = 33
        // rows.
        assertFalse(f.activo("btAceptar"));
        f.elige("chPer", "Febrero");
        f.escribe("txtCar", "1000");
        alerta(f.pulsa("btAceptar"), "de 3 Conceptos.");
        assertEquals(33, f.renglones("lstDatos").size());
    }

    @Test
    public void aceptarConceptoRechazaPeriodosNoValidos() {
        Formulario f = abre(null);
        f.moral();
        f.marca("chkS", true);
        f.escribe("txtCar", "1000");
        // A semestral period past the current one is rejected, and so is a mensual month before
        // the start of the first exercise.
        alerta(f.pulsa("btAceptar"), "no debe ser mayor al mes o período actual.");
        f.marca("chkM", true);
        f.elige("chEje", "2002");
        alerta(f.pulsa("btAceptar"), "El Mes seleccionado no debe ser menor a 03/2002");

        f.elige("chImpBase", "Impuesto a la Venta de Bienes y Servicios Suntuarios");
        f.elige("chEje", "2003");
        f.escribe("txtCar", "1000");
        // The suntuarios concept is only valid through the first exercise.
        alerta(f.pulsa("btAceptar"), "solo es vigente hasta el ejercicio: 2002.");

        f.elige("chImpBase", "Impuesto al Valor Agregado");
        f.marca("chkT", true);
        f.escribe("txtCar", "1000");
        // Trimestral and cuatrimestral periods are refused for this concept in this exercise, and
        // nothing reaches the detail list.
        alerta(f.pulsa("btAceptar"), "El concepto en el Trimestre no es válido para este ejercicio.");
        f.marca("chkC", true);
        alerta(f.pulsa("btAceptar"), "El concepto en el Cuatrimestre no es válido para este ejercicio.");
        assertEquals(0, f.renglones("lstDatos").size());

        Formulario g = abre(null);
        g.fisica();
        g.elige("chImp", "ISR personas físicas. Actividad empresarial. Pequeños contribuyentes");
        g.elige("chEje", "2002");
        g.elige("chPer", "Diciembre");
        g.escribe("txtCar", "1000");
        // Pequeños contribuyentes is refused for the first exercise as mensual, and bimestral in
        // the next exercise must come after its third bimestre.
        alerta(g.pulsa("btAceptar"), "El concepto no es válido para este ejercicio.");
        g.marca("chkB", true);
        g.elige("chEje", "2003");
        alerta(g.pulsa("btAceptar"), "El concepto debe ser mayor al 3er. Bimestre del 2003.");
        assertEquals(0, g.renglones("lstDatos").size());
    }

    @Test
    public void borrarConceptoQuitaSuBloqueYSuImporte() {
        Formulario f = abre(null);
        f.moral();
        acepta(f, "Enero", "12500");
        acepta(f, "Febrero", "1000");
        // Only a block's heading row enables deletion; row 1 is a detail line.
        f.selecciona("lstDatos", 1);
        assertFalse(f.activo("btBorraDatos"));
        f.selecciona("lstDatos", 0);
        assertTrue(f.activo("btBorraDatos"));

        // Deleting removes the whole first block, so the Febrero block moves to the top and the
        // total drops to 1,000.
        sinAlerta(f.pulsa("btBorraDatos"));
        assertEquals(11, f.renglones("lstDatos").size());
        assertEquals("  Período: Febrero de 2026", f.renglones("lstDatos").get(1));
        assertEquals("1,000", f.<java.awt.Label>c("lblImporte").getText());
        assertFalse(f.activo("btBorraDatos"));

        // The deleted Enero concept is no longer counted as a repeat, so it can be accepted again.
        acepta(f, "Enero", "12500");
        assertEquals("13,500", f.<java.awt.Label>c("lblImporte").getText());
    }

    @Test
    public void borrarTodoPideConfirmacion() {
        Formulario f = abre(null);
        f.moral();
        acepta(f, "Enero", "12500");
        // Cancelar in the confirmation keeps the detail and the RFC.
        alerta(f.pulsa("btBorraTodo", "Cancelar"), "¿Desea continuar?");
        assertEquals(11, f.renglones("lstDatos").size());
        assertEquals("ABC020101AB1", f.texto("txtRfc"));

        // Aceptar clears the detail, the RFC and the total, and returns to the header-only state.
        alerta(f.pulsa("btBorraTodo", "Aceptar"), "¿Desea continuar?");
        assertEquals(0, f.renglones("lstDatos").size());
        assertEquals("", f.texto("txtRfc"));
        assertEquals("", f.<java.awt.Label>c("lblImporte").getText());
        assertTrue(f.activo("txtRfc") && f.activo("btRfc"));
        assertFalse(f.activo("chImp") || f.activo("btAceptar"));
    }

    @Test
    public void teclasFiltradasPorCampo() {
        Formulario f = abre(null);
        // The RFC filter drops '-' and stops at 13 characters, so "AB-C&020101AB12" becomes
        // "ABC&020101AB1".
        f.escribe("txtRfc", "AB-C&020101AB12");
        assertEquals("ABC&020101AB1", f.texto("txtRfc"));
        f.fisica();
        // Surnames keep the apostrophe and drop digits. The name stops at 60 of the 62 characters
        // typed.
        f.escribe("txtPaterno", "O'NEIL2");
        assertEquals("O'NEIL", f.texto("txtPaterno"));
        f.escribe("txtNombre", "J.".repeat(31));
        assertEquals(60, f.texto("txtNombre").length());

        // Cargo drops letters and keeps 14 digits, shown with separators.
        f.escribe("txtCar", "12a3456789012345");
        assertEquals("12,345,678,901,234", f.texto("txtCar"));
        f.elige("chTipo", "Complementaria");
        // The date field inserts slashes after day and month and ignores a ninth digit.
        f.escribe("txtFecha", "051220261");
        assertEquals("05/12/2026", f.texto("txtFecha"));


        Formulario g = abre(null);
        g.continuar("ABC020101AB1", "ABC020101AB1");
        // Razón social is upper-cased and drops '*'.
        g.escribe("txtRazon", "acme*2, s.a.");
        assertEquals("ACME2, S.A.", g.texto("txtRazon"));
        // A plain V press is not consumed, but Ctrl+V and Shift+Insert are consumed on key press,
        // so neither paste shortcut goes through.
        g.tecla("txtRazon", KeyEvent.VK_V, 'V', 0);
        assertFalse(g.presionada.isConsumed());
        g.tecla("txtRazon", KeyEvent.VK_V, '\u0016', InputEvent.CTRL_DOWN_MASK);
        assertTrue(g.presionada.isConsumed());
        g.tecla("txtRazon", KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        assertTrue(g.presionada.isConsumed());
    }

    @Test
    public void envioDeDatosALaPagina() throws Exception {
        Formulario f = abre(null);
        // With nothing accepted, the data and print strings are only the end marker, and the XML
        // string is "*".
        assertEquals("EOF|", f.applet.appEnviaDatos());
        assertEquals("EOF|", f.applet.appEnviaImpresion());
        assertEquals("*", f.applet.appEnviaCadXML());

        f.moral();
        String[] visto = new String[1];
        // conDialogo runs on the test thread while the validation dialog is still open, so it sees
        // what the page would read during a dialog: "MSG|".
        f.conDialogo = () -> visto[0] = f.applet.appEnviaDatos();
        f.pulsa("btAceptar");
        assertEquals("MSG|", visto[0]);
        f.conDialogo = null;

        acepta(f, "Enero", "12500");
        String[] datos = new String[1];
        // Read on the event thread through haz, the data string opens with the RFC, razón social,
        // cargo and period fields and ends with the amount fields and the end marker.
        sinAlerta(f.haz(() -> datos[0] = f.applet.appEnviaDatos()));
        assertTrue(datos[0], datos[0].startsWith("10001=ABC020101AB1|10006=EMPRESA SA|10017=12500|10102=1|10127=2026|"));
        assertTrue(datos[0], datos[0].endsWith("|10104=12500|10108=12500|10116=0|10117=12500|10120=12500|EOF|"));
        assertTrue(f.applet.appEnviaImpresion().startsWith(
                "R.F.C.:ABC020101AB1|Denominación o Razón Social:EMPRESA SA|Total efectivamente pagado:12,500|ISR personas morales|"));
        assertEquals("||10001=ABC020101AB1|10017=12500|20001=|20002=|40002=|40003=|10102=1|10127=2026|10122=1|"
                + "10104=12500|10108=12500|10116=0|10117=12500|10120=12500|30003=|30004=||", f.applet.appEnviaCadOriginal());

        // Non-ASCII text is written as character references, and the XML parses with a
        // PROVISIONALES root element.
        String xml = f.applet.appEnviaCadXML();
        assertTrue(xml.contains("<DESCRIPCION>Denominaci&#xf3;n o Raz&#xf3;n Social</DESCRIPCION>"));
        assertTrue(xml.contains("<CLAVE>10101</CLAVE>"));
        assertEquals("PROVISIONALES", DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement().getTagName());

        // After the sends the form is back at its start: no detail, an empty RFC and an enabled
        // Continuar.
        assertEquals(0, f.renglones("lstDatos").size());
        assertEquals("", f.texto("txtRfc"));
        assertTrue(f.activo("btRfc"));
    }
}
