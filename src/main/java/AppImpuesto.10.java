import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppImpuesto extends Applet {
	private boolean bAlert         = false;

	/**
	 * This holds itemCargoAbono entries. It starts with room for 10 and grows by 10 at a time.
	 */
	private Vector vCargoAbono = new Vector(10,10); // Arreglo para crear los nodos de CA
	private TextField txtRazon      = new TextField();
	private TextField txtPaterno    = new TextField();
	private TextField txtMaterno    = new TextField();
	private TextField txtNombre     = new TextField();
	private TextField txtFecha      = new TextField();
	private TextField txtCarg       = new TextField();
	private TextField txtApp        = new TextField();
	private TextField txtPagoIndebido    = new TextField();
	private TextField txtFav        = new TextField();
	private TextField txtMon        = new TextField();
	private TextField txtNet        = new TextField();
	private TextField txtCar        = new TextField();
	

	private TextField txtConParcialidad     = new TextField();
	private TextField txtSinParcialidad     = new TextField();


	private Choice chImp            = new Choice();
	private Choice chImpBase    		  = new Choice();

	private Choice chPer            = new Choice();
	private Choice chTipo           = new Choice();
	private Choice chEje            = new Choice();
	private Choice chCar            = new Choice();
	private Choice chApp            = new Choice();
	private Checkbox chkM           = new Checkbox("Mensual", cbg, true);
	private Checkbox chkB           = new Checkbox("Bimestral", cbg, false);
	private Checkbox chkT           = new Checkbox("Trimestral", cbg, false);
	private Checkbox chkC           = new Checkbox("Cuatrimestral", cbg, false);
	private Checkbox chkS           = new Checkbox("Semestral", cbg, false);

	private Checkbox chkLiq       = new Checkbox();
	private Checkbox chkEjeDos       = new Checkbox();

	private Label lblRazon       = new Label();
	private Label lblRazon2      = new Label();
	private Label lblPaterno     = new Label();
	private Label lblMaterno     = new Label();
	private Label lblNom         = new Label();
	private Label lblFecha       = new Label();
	private Label lblApp         = new Label();
	private Label lblExc         = new Label();
	private Label lblFav         = new Label();
	private Label lblMon         = new Label();
	private Label lblNet         = new Label();
	private Label lblCar         = new Label();
	private Label lblCarg        = new Label();
	private Label lblImp         = new Label();
	private Label lblEje         = new Label();
	private Label lblPeriodo     = new Label();
	private Label lblTotEfecPag	 = new Label();
	private Label lblImporte 	 = new Label();
	private Label lblTipo        = new Label();
	private Label lblDetalle     = new Label();
	private Label lblVersion     = new Label();
	private Label lblConParcialidad     = new Label();
	private Label lblSinParcialidad     = new Label();


	private Button btAceptar        = new Button();
	private Button btRfc            = new Button();
	private Component oFocus        = null;
	private Component oFocusC       = null;
	private List lstDatos           = new ListaDatos();
	private List lstCargoAbono      = new List();
	private DecimalFormat decimalFormat = new DecimalFormat();

	/**
	 * Clase que almacena un nodo cargo abono.
	 */
	class itemCargoAbono{
		protected String m_cve;
		protected String m_desc;
		protected String m_choice;
		protected String m_monto;
		protected int    m_orden;

		itemCargoAbono(){
			m_cve    = "";
			m_desc   = "";
			m_choice = "";
			m_monto  = "";
			m_orden  = 0;
		}

		protected void cargaDatos(String sCve, String sDesc, String sNo, String sMto, int iOrden){
			m_cve    = sCve;
			m_desc   = sDesc;
			m_choice = sNo;
			m_monto  = sMto;
			m_orden  = iOrden;
		}
	}

	// Controla si el usuario pueda interactuar con cualquier objeto del applet ó no.
	private void estadoInicial(boolean bEdo){
		this.txtRazon.setEnabled(bEdo);
		this.txtPaterno.setEnabled(bEdo);
		this.txtMaterno.setEnabled(bEdo);
		this.txtNombre.setEnabled(bEdo);
		this.chImpBase.setEnabled(bEdo);

		this.chImp.setEnabled(bEdo);
		this.chPer.setEnabled(bEdo);
		this.chEje.setEnabled(bEdo);
		this.chkEjeDos.setEnabled(bEdo);
		this.chkM.setEnabled(bEdo);
		this.chkB.setEnabled(bEdo);
		this.chkT.setEnabled(bEdo);
		this.chkC.setEnabled(bEdo);
		this.chkS.setEnabled(bEdo);
		this.chkLiq.setEnabled(bEdo);
		this.chTipo.setEnabled(bEdo);
		this.txtCar.setEnabled(bEdo);
		this.txtFav.setEnabled(bEdo);
		this.chCar.setEnabled(bEdo);
		this.txtCarg.setEnabled(bEdo);
		this.chApp.setEnabled(bEdo);
		this.txtApp.setEnabled(bEdo);
		this.txtMon.setEnabled(bEdo);
		this.txtFecha.setEnabled(bEdo);
		this.txtConParcialidad.setEnabled(bEdo);
		this.btAceptar.setEnabled(bEdo);

		this.lblRazon.setEnabled(bEdo);
		this.lblRazon2.setEnabled(bEdo);
		this.lblPaterno.setEnabled(bEdo);
		this.lblMaterno.setEnabled(bEdo);
		this.lblNom.setEnabled(bEdo);
		this.lblCar.setEnabled(bEdo);
		this.lblImp.setEnabled(bEdo);
		this.lblCarg.setEnabled(bEdo);
		this.lblApp.setEnabled(bEdo);

		this.lblTotEfecPag.setEnabled(bEdo);

		this.lblTipo.setEnabled(bEdo);
		this.lblFav.setEnabled(bEdo);
		this.lblExc.setEnabled(bEdo);
		this.lblMon.setEnabled(bEdo);
		this.lblNet.setEnabled(bEdo);
		this.lblFecha.setEnabled(bEdo);
		this.lblDetalle.setEnabled(bEdo);
		this.lblVersion.setEnabled(bEdo);
		this.lblEje.setEnabled(bEdo);
		this.lblPeriodo.setEnabled(bEdo);
		this.lblImporte.setEnabled(bEdo);

		this.lblSinParcialidad.setEnabled(bEdo);
		this.lblConParcialidad.setEnabled(bEdo);

		this.lstCargoAbono.setEnabled(bEdo);
		this.lstDatos.setEnabled(bEdo);
		// The RFC button is always in the opposite state to the rest of the form.
		this.btRfc.setEnabled(!bEdo);

		// Pending focus targets are discarded, so a later dialog does not restore focus to a
		// component whose state has changed.
		this.oFocus      = null;
		this.oFocusC     = null;
}

	// Permite obtener el valor mas grande de una etiqueta de acuerdo al impuesto seleccionado.
	private int calculaLargo(){
		int iMax = 0;
		String sDesc = "";

		if(!this.txtCar.getText().trim().equals("")){
			sDesc = lblCar.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		if(!this.txtFav.getText().trim().equals("")){
			sDesc = lblFav.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		for(int i=0;i< this.vCargoAbono.size();i++){
			itemCargoAbono iCA = (itemCargoAbono) this.vCargoAbono.elementAt(i);
			sDesc = iCA.m_desc;
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
			iCA  = null;
		}
		// The width never falls below the length of this text, 17 characters, or the length of
		// lblNet's text.
		sDesc = "Cantidad a Cargo:";
		iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		// Mostrar descripcion de Monto.
		if( (chTipo.getSelectedIndex()==1 && (txtMon.getText().equals("")
				|| txtMon.getText().equals("0"))) || (chTipo.getSelectedIndex()==2 && txtMon.getText().equals("0")) ){
			sDesc = lblMon.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}else
			if(!(txtMon.getText().equals("") || txtMon.getText().equals("0"))){
			sDesc = lblMon.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		if(!(txtPagoIndebido.getText().equals("") || txtPagoIndebido.getText().equals("0"))){
			sDesc = lblExc.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		sDesc = lblNet.getText();
		iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		return iMax;
	}

	// Permite arrojar un mensaje de alerta con el resultado de las operaciones.
	private void alert(String title, String message) {
		// Only one dialog can be open at a time. A second alert while one is showing is dropped,
		// and confirm() answers false in the same case.
		if(bAlert)
			return;
		bAlert = true;
		this.setEnabled(false);

		// Look for the parent frame.
		Container parent = this.getParent();
		while(!(parent instanceof Frame) && (parent != null)){
			parent = parent.getParent();
		}

		// The Alert is modal, so setVisible(true) blocks until a button hides it. The re-enable
		// and focus steps below run only after the user answers.
		Alert alert = new Alert((Frame)parent, title, message, "Aceptar");
		alert.setVisible(true);

		this.setEnabled(true);
		bAlert = false;

		// oFocus is used once and then cleared, so a later alert does not move the focus again.
		if(oFocus != null){
			oFocus.requestFocus();
			oFocus = null;
		}
	}

	// Permite mostrar un mensaje de confirmacion y devuelve la respuesta del usuario.
	private boolean confirm(String title, String message) {
		if(bAlert)
			return false;
		bAlert = true;
		this.setEnabled(false);

		// Look for the parent frame.
		Container parent = this.getParent();
		while(!(parent instanceof Frame) && (parent != null)){
			parent = parent.getParent();
		}

		Alert alert = new Alert((Frame)parent, title, message, "Aceptar", "Cancelar");
		alert.setVisible(true);

		this.setEnabled(true);
		bAlert = false;

		if(oFocusC != null){
			oFocusC.requestFocus();
			oFocusC = null;
		}
		return alert.getResult();
	}

	// Permite realizar la validacion del calculo del Monto Parcialidad.
	private boolean calculaConParcialidad(){
		boolean bOk = false;
		long lgConPar   = 0;
		long lgMon		= 0;
		long lgCalculo  = 0;

		// The leading "0" lets an empty field parse as 0 instead of throwing. "1200" becomes
		// "01200", which Long.valueOf still reads as 1200.
		String sCp = "0" + sinComas(txtConParcialidad.getText());
		String sMon = "0" + sinComas(txtMon.getText());

		try{
			lgMon		= Long.valueOf(sMon.trim()).longValue();
			lgConPar	= Long.valueOf(sCp.trim()).longValue();
			lgCalculo 	= totalContribuciones() - totalFormasPago()-lgMon;
			// Lo capturado debe ser positivo y menor que el calculo obtenido.
			if( lgConPar > 0 && lgConPar < lgCalculo ){
				bOk = true;
			}
			return bOk;
		}
		catch(NumberFormatException nfe){
			alert("Error.", "Excepci\u00f3n al formatear un n\u00famero.\n(" + nfe.getMessage() + ")");
			return false;
		}
	}

	private String calculaSinParcialidad(){
		long lgConPar 	= 0;
		long lgMon		= 0;
		long lgCalculo 	= 0;

		String sCp 		= "0";
		String sCalculo = "0";
		String sMon 	= "0" + sinComas(txtMon.getText());
		try{
			sCp += sinComas(txtConParcialidad.getText());
		 	lgMon		= Long.valueOf(sMon.trim()).longValue();
			lgConPar 	= Long.valueOf(sCp.trim()).longValue();
			// The amount left without a partial payment is the same balance minus the partial
			// amount. With the numbers above and 200 captured, it is 500 - 200 = 300.
			lgCalculo 	= totalContribuciones() - totalFormasPago()-lgMon-lgConPar;
			// Solo queda remanente si hay parcialidad capturada y el calculo es positivo.
			if((lgConPar > 0 && lgCalculo > 0)){
				sCalculo = decimalFormat.format(lgCalculo);
				sCp = sCalculo;
			}else
				sCp="0";
		}
		catch(NumberFormatException nfe){
			alert("Error.", "Excepci\u00f3n al formatear un n\u00famero.\n(" + nfe.getMessage() + ")");
			return "0";
		}
		// actualizaParcialidad parses this result with Long.valueOf, so every path returns either
		// a number string or "0".
		return sinComas(sCp);
	}

	// Actualiza los montos con y sin parcialidad y el pago neto.
		private void actualizaParcialidad(TextField tf){
			String sConPar 	= "" + tf.getText();
			if(!sConPar.trim().equals("")){
				if(calculaConParcialidad()){
					String sParcialSin =  calculaSinParcialidad();
					if(Long.valueOf(sParcialSin.trim()).longValue()>0){
						long l = 0L;
						l = Long.valueOf(sParcialSin.trim()).longValue();
						this.txtSinParcialidad.setText(decimalFormat.format(l));
						// When a remainder exists, the net field shows the captured partial
						// amount, not the full payment.
						this.txtNet.setText(decimalFormat.format(Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()));
					}else{
						this.txtSinParcialidad.setText("");
					}
				}else{
					// This check runs when the captured amount fails validation. txtNet is reset
					// to pagoNeto() only when the partial amount exceeds it or is zero; otherwise
					// both fields keep their current text. This parsing sits outside any try, so a
					// NumberFormatException reaches the caller.
					if((Long.valueOf(sinComas(pagoNeto())).longValue()<Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()) || (Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()==0)){
						this.txtSinParcialidad.setText("");
						this.txtNet.setText(pagoNeto());
					}
				}
			} else if(Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()==0)
				this.txtSinParcialidad.setText("");
	}

	class ListaDatos extends List {
		/**
		 * The preferred size is fixed at 350x10 whatever the contents. Both the current and the
		 * older size methods return it, so every layout manager sees the same size.
		 */
		Dimension ds = new Dimension(350,10);
		public Dimension getPreferredSize() { return ds; }
		public Dimension preferredSize() { return ds; }
	}

	/**
	 * This class is a Dialog box that will display any Confirm or Information messages passed to it.
	 */
	class Alert extends Dialog  implements ActionListener {

		Button button1 = null;
		Button button2 = null;
		/**
		 * This starts as true, and only button1 sets it true. A one-button Alert therefore always
		 * reports true.
		 */
		boolean result = true;

		public Alert(Frame theFrame, String title, String message, String button1Label) {
			super(theFrame, title, true);
			initWindow(message, button1Label, null);
		}

		public Alert(Frame theFrame, String title, String message, String button1Label, String button2Label) {
			super(theFrame, title, true);
			initWindow(message, button1Label, button2Label);
		}

		public void initWindow(String message, String button1Label, String button2Label) {
			Label label = null;
			// Each line of the message gets its own label. StringTokenizer skips empty tokens, so
			// blank lines disappear.
			StringTokenizer st = new StringTokenizer(message, "\n", false);
			Panel pc = new Panel();
			Panel ps = new Panel();
			Font   sysFont = new Font("Dialog", Font.PLAIN, 14);

			((BorderLayout)getLayout()).setHgap(5);

			// Zero rows means the grid grows to one row per message line, all in a single column.
			pc.setLayout(new GridLayout(0,1));
			while(st.hasMoreTokens()) {
				label = new Label(st.nextToken());
				label.setFont(sysFont);
				pc.add(label);
			}
			ps.setLayout(new FlowLayout());

			button1 = new Button(button1Label);
			button1.addActionListener(this);
			ps.add(button1);

			if(button2Label != null) {
				button2 = new Button(button2Label);
				button2.addActionListener(this);
				ps.add(button2);
			}
			// The empty east and west panels, together with the 5-pixel gap, leave a margin around
			// the text.
			this.add("East", new Panel());
			this.add("West", new Panel());
			this.add("Center", pc);
			this.add("South", ps);
			// pack() must run before getSize(), otherwise the size used for centering would still
			// be zero.
			this.pack();

			Toolkit tk = this.getToolkit();
			int w1 = tk.getScreenSize().width;
			int h1 = tk.getScreenSize().height;
			int w2 = this.getSize().width;
			int h2 = this.getSize().height;

			// Example: on a 1024x768 screen, a 300x100 dialog is placed at (362, 334).
			this.setLocation((w1-w2)/2, (h1-h2)/2);
		}

		public void actionPerformed(ActionEvent event) {
			Object source = event.getSource();

			if(source == button1){
				this.result = true;
			}else{
				this.result = false;
			}
			this.setVisible(false);
		}

		public boolean getResult() {
			return result;
		}
	}

	//***M\u00e9todo que se encarga de formatear los datos***//
	public String getXMLFormat(String VALUE) {
		if(VALUE != null) {
			StringBuffer XML_VALUE = new StringBuffer();
			// Each character found in UNICODE is replaced by the XML_UNICODE entry at the same
			// index. The two arrays must line up and XML_UNICODE must be at least as long. A
			// character listed twice in UNICODE is appended twice. Null input returns null.
			for(int Cont1 = 0; Cont1 < VALUE.length(); Cont1++) {
				if(this.isCharacterAccept(VALUE.charAt(Cont1), this.UNICODE)) {
					for(int Cont2 = 0; Cont2 < this.UNICODE.length; Cont2++) {
						if(VALUE.charAt(Cont1) == this.UNICODE[Cont2])
							XML_VALUE.append(this.XML_UNICODE[Cont2]);
					}
				}
				else
					XML_VALUE.append(VALUE.charAt(Cont1));
			}
			return XML_VALUE.toString();
		}
		return null;
	}

	//***M\u00e9todo para conocer los caracteres v\u00e1lidos por el programa***//
	public boolean isCharacterAccept(char VALUE, char[] CHAR_VALUES) {
		// A null or empty array accepts no character.
		if((CHAR_VALUES != null) && (CHAR_VALUES.length != 0)) {
			for(int Cont1 = 0; Cont1 < CHAR_VALUES.length; Cont1++)
				if(VALUE == CHAR_VALUES[Cont1])
					return true;
			return false;
		}
		return false;
	}

	//***M\u00e9todo para eliminar cierto car\u00e1cter de la informaci\u00f3n a introducir***//
	public String removeSpecifiedCharacter(String VALUE, char CHAR_VALUE) {
		if(VALUE != null) {
			// Every occurrence of the character is removed. With ',' as the character, "1,234,5"
			// becomes "12345". Null returns null, and an empty string returns "".
			StringTokenizer STokenizer = new StringTokenizer(VALUE, CHAR_VALUE + "");
			StringBuffer SBuffer = new StringBuffer();
			while(STokenizer.hasMoreTokens()){
				SBuffer.append(STokenizer.nextToken());
			}
			return SBuffer.toString();
		}
		return null;
	}
}
