import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.TextField;
import java.util.Calendar;
import java.util.Vector;

public class AppImpuesto extends Applet   {

	// Variables Globales
	private static String 	sTipoPersona = "M";
	private static String 	sFechaServer = "";
	private int				iRengActual = 0;
	private Vector<itemCargoAbono> vCargoAbono =new Vector<itemCargoAbono>(10, 10);
	private int[] 		 aCtrlPeriodo = null;

	//Objetos y componentes globales
	private TextField   txtRfc = new TextField();
	private TextField   txtRazon = new TextField();
	private TextField   txtPaterno = new TextField();
	private TextField   txtMaterno = new TextField();
	private TextField   txtNombre = new TextField();
	private TextField   txtRfc2 = new TextField();
	private TextField   txtFecha = new TextField();
	private TextField   txtFav = new TextField();
	private TextField   txtMon = new TextField();
	private TextField   txtCar = new TextField();
	private TextField   txtConParcialidad = new TextField();
	private TextField   txtSinParcialidad = new TextField();

	private Choice		chPer = new Choice();
	private Choice		chTipo = new Choice();
	private Choice		chEje = new Choice();
	/**
	 * All four boxes share cbg, so exactly one periodicity is selected at a time.
	 */
	private Checkbox 	chkM = new Checkbox("Mensual", cbg, true);
	private Checkbox 	chkB = new Checkbox("Bimestral", cbg, false);
	private Checkbox 	chkT = new Checkbox("Trimestral", cbg, false);
	private Checkbox 	chkC = new Checkbox("Cuatrimestral", cbg, false);
	private Label		lblFav = new Label();
	private Label		lblCar = new Label();

	private Component		oFocus = null;

	private int 		iVigIni;
	private int 		iVigFin;


	// Estructuras
	class itemCargoAbono {
		protected String m_cve 		= "";
		protected String m_desc 	= "";
		protected String m_choice 	= "";
		protected String m_monto 	= "";
		protected int	 m_orden	= 0;

	 	protected void cargaDatos(String sCve, String sDesc, String sNo, String sMto, int iOrden) {
			m_cve 		= sCve;
			m_desc 		= sDesc;
			m_choice 	= sNo;
			m_monto 	= sMto;
			m_orden		= iOrden;
		}
	}

	/* Funciones de validación */
	private boolean validaPeriodoElegible() {
		boolean bResult = false;

		// Rows 9, 21 and 36 are blocked for specific periodicities and years, judged by the chEje
		// index, not the year text.
		if (chkM.getState() && (iRengActual == 9)) {
			if (chEje.getSelectedIndex() == 0 && sTipoPersona.equals("F")) {
				alert("Validación de Periodos", "El concepto no es válido para este ejercicio.");
				return bResult;
			}
		}
		if (chkB.getState() && (iRengActual == 9)) {
			if ((chEje.getSelectedIndex() == 0) ||
				(chPer.getSelectedIndex()<=2 && chEje.getSelectedIndex()==1)) {
				alert("Validación de Periodos", "El concepto debe ser mayor al 3er. Bimestre del 2003.");
				return bResult;
			}
		}
		if (chkT.getState() && ((iRengActual == 36) || (iRengActual == 21 ))) {
			if (chEje.getSelectedIndex() > 0) {
				alert("Validación de Periodos", "El concepto en el Trimestre no es válido para este ejercicio.");
				return bResult;
			}
		}
		if (chkC.getState() && (iRengActual == 21)) {
			if (chEje.getSelectedIndex() >= 1) {
				alert("Validación de Periodos", "El concepto en el Cuatrimestre no es válido para este ejercicio.");
				return bResult;
			}
		}

		bResult = true;
		return bResult;
	}

	private boolean validaInformacion() {
		boolean bValida = true;

		//Validaciones de cabecera
		if (validaCabecera() != 0) {
			alert("Validación", "Hacen falta datos de Identificación");
			bValida = false;
		}
		else if (bValida && (new Long(  "0".concat(String.valueOf(sinComas(txtFav.getText())))  )<=0) && (new Long(  "0".concat(String.valueOf(sinComas(txtCar.getText())))  )<=0) ) {//txtFav<=0 y txtCar<=0, entonces error
			if (txtFav.isEnabled()){
				oFocus = txtFav;
				alert("Validación", lblCar.getText() +" o " + lblFav.getText() + " debe ser mayor a cero ");
			}
			else {
				oFocus = txtCar;
				alert("Validación", lblCar.getText() + " debe ser mayor a cero ");
			}
			bValida = false;
		}
		else if (bValida && (totalFormasPago() > totalContribuciones()) ) {
			if (txtFav.isEnabled())
			{
				oFocus = txtFav;
			}
			else {
				oFocus = txtCar;
			}
			alert("Validación", "Los abonos no pueden ser mayores \n a los cargos.");
			bValida = false;
		}

		//Validación del tipo de pago
		else if (bValida && ((chTipo.getSelectedIndex() == 1 ) || (chTipo.getSelectedIndex() == 2 )) ) {
			// Si el dato con parcialidad está en blanco ó es = 0.00, entonces, debe estar capturado el monto que se
			//    calcula ó la fecha
			if ( ( ! txtConParcialidad.getText().trim().equals("")) && ( ! txtConParcialidad.getText().trim().equals("0")) ){
				// A failed recalculation clears both installment fields before returning.
				if ( calculaConParcialidad() == false ) {
					txtSinParcialidad.setText("");
					txtConParcialidad.setText("");
					if ( txtMon.getText().trim().equals("") && (txtFecha.getText().trim().length() > 0 ) ) {
						oFocus = txtMon;
						alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Monto Pagado con Anterioridad)");
						bValida = false;
					} else {
						alert("Error.", "El Dato no es válido, favor de revisar sus importes");
						bValida = false;
					}
					return bValida;
				}
			}
			String sFecha = txtFecha.getText().trim();
			// Type 1 always needs the prior amount. For type 2, an amount requires a date, and a
			// date requires an amount.
			if (bValida && (chTipo.getSelectedIndex()==1) && (txtMon.getText().trim().equals("")) ) {
				oFocus = txtMon;
				alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Monto Pagado con Anterioridad)");
				return false;
			}
			else if (bValida && !txtMon.getText().trim().equals("")) {
		        if (sFecha.equals("")) {
					oFocus = txtFecha;
					alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Fecha de Pago con Anterioridad)");
					bValida = false;
				}
				else {
					bValida = validaRangoFecha(sFecha, true);
				}
			}
			else if (bValida && sFecha.length()>0) {
				oFocus = txtMon;
				alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Monto Pagado con Anterioridad)");
				bValida = false;
			}
		} else if (bValida && ( ! txtConParcialidad.getText().trim().equals("")) && ( ! txtConParcialidad.getText().trim().equals("0")) ){
			// Calcula el monto sin multa ni recargos
			if ( calculaConParcialidad() == false ) {
				oFocus = txtConParcialidad;
				txtSinParcialidad.setText("");
				alert("Error.", "El Dato no es válido, favor de revisar sus importes");
				bValida = false;
				return bValida;
			}
		}

		return bValida;
	}

	/**
	 * Only "F" and "M" enable name fields. Any other type toggles just the two RFC fields.
	 */
	private void habilitaCabecera(boolean bCab) {
		txtRfc.setEnabled(bCab);
		txtRfc2.setEnabled(bCab);
		if( sTipoPersona.equals("F") ) {
			txtPaterno.setEnabled(bCab);
			txtMaterno.setEnabled(bCab);
			txtNombre.setEnabled(bCab);
		}
		else if( sTipoPersona.equals("M") )
			txtRazon.setEnabled(bCab);
	}

	/**
	 * Returns -1 and sets oFocus to the first empty field. An RFC confirmation mismatch puts focus
	 * on the name field (txtPaterno or txtRazon), not on the RFC.
	 */
	private int validaCabecera() {
		//Validación Persona Física
		TextField tf=null;
		if (sTipoPersona.equals("F")) {
			if ( txtRfc.getText().trim().equals("") ) tf = txtRfc;
			else if ( txtRfc2.getText().trim().equals("")) tf = txtRfc2;
			else if ( txtPaterno.getText().trim().equals("")) tf = txtPaterno;
			else if ( txtNombre.getText().trim().equals("")) tf = txtNombre;
			else if ( !txtRfc2.getText().trim().equals(txtRfc.getText().trim()) ) tf = txtPaterno;
		}
		else if( sTipoPersona.equals("M") ) { //Validación de Persona Moral
			if ( txtRfc.getText().trim().equals("")) tf = txtRfc;
			else if (txtRfc2.getText().trim().equals("")) tf = txtRfc2;
			else if (txtRazon.getText().trim().equals("")) tf = txtRazon;
			else if ( !txtRfc2.getText().trim().equals(txtRfc.getText().trim()) ) tf = txtRazon;
		}

		if (tf != null) {
			oFocus = tf;
			tf=null;
			return -1;
		}

		return 0;
	}

    /**
     * psFecha must be exactly dd/MM/yyyy because the fields are read at fixed offsets. Shorter
     * text throws StringIndexOutOfBoundsException.
     */
    private boolean fechaCorriente(String psFecha, int iFlag) {
        int iAnio = 0, iMes = 0, iDia = 0;

        Calendar dFechaUsuario = Calendar.getInstance();


		Calendar dFechaCorriente = obtenFechaServer();


        //Crea la fecha ingresada por el usuario
        iAnio = Integer.valueOf( psFecha.substring(6, 10) ).intValue();
        iMes = Integer.valueOf( psFecha.substring(3, 5) ).intValue() - 1;
        iDia = Integer.valueOf( psFecha.substring(0, 2) ).intValue();

        dFechaUsuario.clear();
        dFechaUsuario.set(iAnio, iMes, iDia);

		if (iFlag == 1) { // Fecha Actual
			// Valida que la fecha de pago no sea mayor a la fecha actual.
	        if (dFechaUsuario.before(dFechaCorriente) || dFechaUsuario.equals(dFechaCorriente)) {
	        	return true;
	        }
	        else {
	        	return false;
	        }
		}
		else { // Fecha de inicio de obligaciones
	        // Valida que en el modulo normal la fecha de pago no sea menor a 1 de Marzo del 2002
	        dFechaCorriente.clear();
	        // Month 2 is March. This branch returns true for dates before 1 Mar 2002.
	        dFechaCorriente.set(2002, 2, 1);
	        return ((dFechaUsuario.before(dFechaCorriente)) ? true : false);
		}
    }


	/**
	 * sFechaServer is split on "/" as day/month/year, and widths may vary. Only null falls back to
	 * the client clock. Text without two slashes throws. The time of day comes from getInstance.
	 */
	private Calendar obtenFechaServer() {
        Calendar dFechaServer = Calendar.getInstance();

		if (sFechaServer != null)
		{
			String sDateServer = sFechaServer;
			int iFinal = 0;

			iFinal = sDateServer.indexOf("/");
			int iDia = Integer.valueOf(sDateServer.substring(0 , iFinal)).intValue();
			sDateServer = sDateServer.substring(iFinal+1);
			iFinal = sDateServer.indexOf("/");
			int iMes = Integer.valueOf(sDateServer.substring(0 , iFinal)).intValue();
			sDateServer = sDateServer.substring(iFinal+1);
			int iAnio = Integer.valueOf(sDateServer).intValue();

	        dFechaServer.set(iAnio, (iMes - 1), iDia);
		}

		return 	dFechaServer;

	}

	//Traer las posiciones de la columna según lo requiera
	private int traePosicion(String sConc, int iVal) {
		int iCol=0;
		//Traer posición de columna para aImpuestoG según lo indica "iVal"
		if (iVal==1) {
			for(iCol=0; iCol<aImpuestosG[0].length; iCol++) {
				if( aImpuestosG[0][iCol].trim().equals(sConc.trim()) )
					break;
			}
		}
		//Traer posición de columna para aCargosG según lo indica "iVal"
		else if (iVal==2) {
			for(iCol=0; iCol<aCargosG[0].length; iCol++) {
				if( aCargosG[0][iCol].trim().equals(sConc.trim()) )
					break;
			}
		}
		//Traer posición de columna para aAplicacionesG según lo indica "iVal"
		else if (iVal==3) {
			for(iCol=0; iCol<aAplicacionesG[0].length; iCol++) {
				if( aAplicacionesG[0][iCol].trim().equals(sConc.trim()) )
					break;
			}
		}
		return iCol; //Regresa posición de columna según lo indique "iVal"
	}

	//Función para TextField txtSinParcialidad
	private long calculaMontos(String sVal) {

	    long      lgCal = 0;
	    itemCargoAbono    iCA = null;

		if (sVal.equals("1")) { //se utiliza por buscar el total de los cargos
			// txtCar
		    String sCar = "0".concat(String.valueOf(sinComas(txtCar.getText())));
			lgCal= Long.valueOf(sCar).longValue();
		}

	    try
	    {
			for (int i=0; i<vCargoAbono.size(); i++) {
				iCA = (itemCargoAbono) vCargoAbono.elementAt(i);
				//Se suma el monto de los conceptos según lo indique el parámetro "sVal"
				if (iCA.m_choice.trim().equals(sVal) ) {
					lgCal += Long.valueOf(iCA.m_monto ).longValue();
				}
			}
        }
		catch(NumberFormatException nfe)
		{
			alert("Error." , "Excepción al formatear un número.\n(" + nfe.getMessage() + ")");
			return 0;
		}


		iCA = null;
		return lgCal; //Regresa los montos según el concepto indique el parámetro "sval"
	}


	//Si el trimestre requiere, elimina año y mes
	// "A" hay que deshabilitar mes y año
	// "N"	Todos los tipos de persona deben llenar este campo
	// "P"	Personas Fisicas No Llenan
	// "S"	Las personas morales llenan la información
	private boolean validaTrimestre() {
		boolean bValida = false;
		int 	iCol=0;
		String 	sTrim=null;

		iCol = traePosicion("Trimestre", 1);
		sTrim = aImpuestosG[iRengActual][iCol].trim(); //Valor de columna de Impuesto para fila actual

		// Returns true only for persona moral with "A" or "S". Any value other than "N" trims both
		// chPer and chEje, whatever the person type.
		if ((sTrim.equals("A") || sTrim.equals("S") ) && sTipoPersona.equals("M")) { //Deshabilita mes y año y llena el período automáticamente
			bValida = true;
		}
		if(!sTrim.equals("N") )
		{
			eliminaItem(chPer);
			eliminaItem(chEje);
		}

		return bValida;

	}

	//Eliminar un determinado ítem
	private void eliminaItem(Choice chkName)
	{
		// Keeps only item 0. Whichever Choice is trimmed, chEje then gets its last item selected.
		int iTam= chkName.getItemCount();

		for (int i = 1; i < iTam ; i++)
		{
			//eliminar ítem
			chkName.remove(1);
		}

		chEje.select(chEje.countItems()-1);

	}

	//Si el cuatrimestre requiere, elimina año y mes
	private void validaCuatrimestre() {
		int 	iCol=0;
		String 	sTrim=null;

		iCol = traePosicion("Cuatrimestre", 1);
		sTrim = aImpuestosG[iRengActual][iCol].trim();

		// Only persona física with "P" loses the extra chPer items.
		if (sTrim.equals("P") && sTipoPersona.equals("F"))
		{
			eliminaItem(chPer);
		}

	}

	//llena el choice de chEje
	private void populaEjercicio(String sPeriodo)
	{
		int iAnioActual=0;

		if (sPeriodo.equals("SB"))
		{
			// Calendar.MONTH is zero-based, so 7..11 is August to December, when "SB" lists the
			// next year as well.
			if ( (obtenFechaServer().get(Calendar.MONTH)>=7) && (obtenFechaServer().get(Calendar.MONTH)<=11) )
			{
				iAnioActual = obtenFechaServer().get(Calendar.YEAR) +1;
			}
			else {
				iAnioActual = obtenFechaServer().get(Calendar.YEAR);
			}
		}
		else
		{
			iAnioActual = obtenFechaServer().get(Calendar.YEAR);
		}

		chEje.removeAll();

		// With the list built from 2002, index 0 of chEje is 2002. validaPeriodoElegible relies on
		// that index.
		for (int i=2002; i<=iAnioActual; i++)
		{
			chEje.add(  "".concat(String.valueOf(i))  );
		}
		chEje.select(chEje.countItems()-1); //seleccione el último ítem.

	}


	/**
	 * Reads the Vigencia cell as two digit offsets from 2002. For example, "13" allows 2003
	 * through 2005. A null cell accepts any year and leaves iVigIni and iVigFin unchanged.
	 */
	private boolean anioVigenciaDeConcepto() {
		int 	iCol=0;
		String 	sTrimm=null;
		boolean bOk = false;

		iCol = traePosicion("Vigencia", 1);
		sTrimm = aImpuestosG[iRengActual][iCol];

		if ( sTrimm != null) {
			//Primer dígito = índice de inicio de vigencia (0=2002, 1=2003, etc.)
			//Segundo dígito = índice de fin de vigencia
			iVigIni = 2002 + convierteAInt( sTrimm.substring(0, 1) );
			iVigFin = 2002 + convierteAInt( sTrimm.substring(1, 2) );

			int iVigSel = convierteAInt( ( (String)chEje.getItem( chEje.getSelectedIndex() ) ) );

			if ((iVigSel >= iVigIni) && (iVigSel <= iVigFin)) {
				bOk = true;//bOk = Cumple el rango de vigencia
			}
		}
		else {
			bOk = true;//bOk = Cumple el rango de vigencia
		}

		return bOk;
	}





	//valida el rango de períodos permisibles.
	private boolean validaPeriodos() {

		boolean bMismoAnio = true 		;
		boolean bMismoMes = false		;
		boolean bValida = false 		;
		// Column 3 of the period row holds four digits: start month then end month. For example,
		// "0103" with 2024 gives 20240101 to 20240301, and "0000" skips the range check.
		String  sPerVariable =	aPeriodosG[aCtrlPeriodo[chPer.getSelectedIndex()]][3]	;
		String  sPerVIni = sPerVariable.substring(0, 2);
		String  sPerVFin = sPerVariable.substring(2, 4);
		int 	iEjeActual = convierteAInt(  (String)chEje.getItem( chEje.getSelectedIndex() ) );
		int 	iEjeAnterior = iEjeActual - 1;

		if (convierteAInt(sPerVariable) != 0) {
			if (convierteAInt(sPerVIni) <= convierteAInt(sPerVFin)) {
				if ( convierteAInt(sPerVIni) ==  convierteAInt(sPerVFin)) {
					bMismoMes = true;
				}
				sPerVIni = String.valueOf(  new StringBuffer( String.valueOf( iEjeActual ) ).append(sPerVIni).append("01")  );
				sPerVFin = String.valueOf(  new StringBuffer( String.valueOf( iEjeActual ) ).append(sPerVFin).append("01")  );
			}
			else {
				//el período abarca el ejercicio anterior y el seleccionado
				sPerVIni = String.valueOf(  new StringBuffer( String.valueOf( iEjeAnterior ) ).append(sPerVIni).append("01") );
				sPerVFin = String.valueOf(  new StringBuffer( String.valueOf( iEjeActual ) ).append(sPerVFin).append("01")  );
				bMismoAnio = false;
			}
			bValida = perValidacionUno(sPerVIni, sPerVFin, bMismoAnio, bMismoMes);
		}
		else {
			bValida = true;
		}

		return bValida;
	}



	private int convierteAInt(String sConv) {
		int iConv = 0;
		iConv = Integer.valueOf(sConv).intValue();
		return iConv;
	}



	/**
	 * sIni and sFin must be yyyyMMdd strings. The lower bound is 1 Mar 2002 for single months, 1
	 * Jan 2002 for other periods, or 1 Jan of iVigIni when the selected year is outside the
	 * concept's validity.
	 */
	private boolean perValidacionUno(String sIni, String sFin, boolean bAnioActual, boolean bMensual) {
		boolean bPerValida 		= false;
		boolean bPasa 			= true;
		Calendar calFecInf 		= Calendar.getInstance();
		Calendar calFecSup 		= Calendar.getInstance();
		Calendar calFecIni 		= Calendar.getInstance();
		Calendar calFecIniPer 	= Calendar.getInstance();
		// Limpia los campos de las fechas
		calFecInf.clear();
		calFecSup.clear();
		calFecIni.clear();
		calFecIniPer.clear();

		//Convierte fechas String a fecha Calendar
		//Convierte el inicio del período seleccionado en fecha Calendar
		calFecInf.set(  convierteAInt(sIni.substring(0, 4))  ,  (  convierteAInt(sIni.substring(4, 6))  - 1)  ,  convierteAInt(sIni.substring(6, 8))  );
		//Convierte el fin del período seleccionado en fecha Calendar
		calFecSup.set(  convierteAInt(sFin.substring(0, 4))  ,  (  convierteAInt(sFin.substring(4, 6))  - 1)  ,  convierteAInt(sFin.substring(6, 8))  );

		// This call also refreshes iVigIni and iVigFin, which the branches below and
		// perValidacionDos read.
		if (anioVigenciaDeConcepto()==false ) {
			//Toma el 1 de enero del año de inicio de vigencia del concepto
			calFecIni.set(  iVigIni , Calendar.JANUARY , 1  );
			calFecIniPer.set(  iVigIni ,  Calendar.JANUARY ,	1  );
		}
		else {
			//Toma el 1 de marzo de 2002 para meses y el 1 de enero de 2002 para períodos
			calFecIni.set( 2002, Calendar.MARCH, 1  );
			calFecIniPer.set(  2002, Calendar.JANUARY, 1  );
		}

		//Compara período inicial seleccionado contra la fecha inicial permitida
		if(bAnioActual==true) {
			if (bMensual==true) {
				if(calFecInf.before( calFecIni ) )
					bPasa = false;
			} else
			if (calFecInf.before( calFecIniPer )) {
				bPasa = false;
			}
		} // Si el período abarca dos ejercicios, tomará la fecha final del período seleccionado
		else
			if( calFecSup.before(calFecIni) )
				bPasa = false;

		//Pasa futuras validaciones
		if(bPasa) {
			bPerValida = perValidacionDos( calFecInf, calFecSup, bAnioActual, bMensual );
		}
		else {
			//El período seleccionado no debe ser menor a la fecha inicial permitida
			String sMes = "";
			sMes = new StringBuffer("").append(calFecIni.get(Calendar.MONTH) + 1).toString();
			sMes = ((sMes.length()==1) ? "0".concat( String.valueOf(sMes)): sMes) ;
			oFocus = chPer;
			if((bMensual)){
				alert("Error.", "El Mes seleccionado no debe ser menor a "+sMes+"/"+calFecIni.get(Calendar.YEAR));
			}
			else{
				alert("Error.", "El Período seleccionado no debe ser menor a "+sMes+"/"+calFecIniPer.get(Calendar.YEAR));
			}
		}

		return bPerValida;

	}



	private boolean perValidacionDos(Calendar calFecInf, Calendar calFecSup, boolean bAnioAct, boolean bMM) {
		boolean bPasa = false;
		Calendar calFecAct = obtenFechaServer();
		if (bAnioAct) { // El período está dentro de un mismo ejercicio.
			if (bMM) { // El período es de un solo mes
				// A single-month period is rejected only when its end month is later than the
				// server's month. Multi-month and cross-year periods are rejected as soon as their
				// first month is later.
				if (fechaAInt(calFecSup)>fechaAInt(calFecAct)) { // Compara período seleccionado contra la fecha actual.
					bPasa = true;
				}
			}
			else { // El período abarca varios meses
				if (fechaAInt(calFecInf)>fechaAInt(calFecAct)) { // Compara período seleccionado contra la fecha actual.
					bPasa = true;
				}
			}
		} else { // El período abarca dos ejercicios.
			if (fechaAInt(calFecInf)>fechaAInt(calFecAct)) { // Compara período seleccionado contra la fecha actual.
				bPasa = true;
			}
		}

		if (bPasa) { // El período seleccionado no puede ser mayor al período actual.
			oFocus = chPer;
			alert("Error.", "El mes o período seleccionado no debe ser mayor al mes o período actual.");
		} else {
			if (anioVigenciaDeConcepto()==false) { //El concepto se puede calcular hasta el ejercicio indicado
				bPasa = true;
				oFocus = chPer;
				alert("Error.", "El mes o período seleccionado solo es vigente hasta el ejercicio: " + iVigFin + ".");
			}
		}

		// Here bPasa means an error was reported, so the result is true only when the period is
		// neither in the future nor past the concept's last valid year.
		return !bPasa;
	}


	/**
	 * Builds a yyyyMM-style number with the zero-based Calendar month, so March 2024 gives 202402.
	 * Values from this method compare correctly only against each other, never against a real
	 * yyyyMM value.
	 */
	private int  fechaAInt(Calendar calInt) {
		int iExp = 0;
		String sAnio = "".concat(  String.valueOf(calInt.get(Calendar.YEAR))  );
		String sMes = ("".concat(  String.valueOf(calInt.get(Calendar.MONTH))  ));
		sMes = ((sMes.length()==1) ? "0".concat( String.valueOf(sMes)) : sMes);
		iExp = Integer.valueOf(  (String.valueOf(sAnio)).concat(String.valueOf(sMes))  ).intValue();
		return iExp;
	}

}
