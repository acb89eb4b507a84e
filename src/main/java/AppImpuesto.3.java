import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class AppImpuesto extends Applet {

	private   static String  sFechaServer   = "";
	private   int iMaxConceptos = 0;
	
	private TextField  txtRfc          = new TextField();
	private TextField  txtRfc2         = new TextField();
	private TextField  txtPaterno      = new TextField();
	private TextField  txtMaterno      = new TextField();
	private TextField  txtNombre       = new TextField();
	private TextField  txtFecha        = new TextField();
	private TextField  txtCarg         = new TextField();
	private TextField  txtApp          = new TextField();
	private TextField  txtPagoIndebido = new TextField();
	private TextField  txtCar          = new TextField();
	private TextField  txtFav          = new TextField();
	private TextField  txtMon          = new TextField();
	private TextField  txtNet          = new TextField();
	private TextField  txtConParcialidad = new TextField();
	private TextField  txtSinParcialidad = new TextField();


	private TextField  txtRazon        = new TextField();
	private Choice     chImp           = new Choice();
	private Choice     chImpBase       = new Choice();
	private Choice     chPer           = new Choice();
	private Choice     chTipo          = new Choice();
	private Choice     chEje           = new Choice();
	private Choice     chCar           = new Choice();
	private Choice     chApp           = new Choice();
	private Checkbox   chkM            = new Checkbox("Mensual"       , cbg, true);
	private Checkbox   chkB            = new Checkbox("Bimestral"     , cbg, false);
	private Checkbox   chkT            = new Checkbox("Trimestral"    , cbg, false);
	private Checkbox   chkC            = new Checkbox("Cuatrimestral" , cbg, false);
	private Checkbox   chkS            = new Checkbox("Semestral"     , cbg, false);
	private Checkbox   chkLiq          = new Checkbox();
	private Checkbox   chkEjeDos       = new Checkbox();

	private Label      lblRfc          = new Label();
	private Label      lblRazon        = new Label();
	private Label      lblRazon2       = new Label();
	private Label      lblPaterno      = new Label();
	private Label      lblMaterno      = new Label();
	private Label      lblNom          = new Label();
	private Label      lblRfc2         = new Label();
	private Label      lblFecha        = new Label();
	private Label      lblApp          = new Label();
	private Label      lblExc          = new Label();
	private Label      lblFav          = new Label();
	private Label      lblMon          = new Label();
	private Label      lblNet          = new Label();
	private Label      lblCar          = new Label();
	private Label      lblCarg         = new Label();
	private Label      lblImp          = new Label();
	private Label      lblEje          = new Label();
	private Label      lblPeriodo      = new Label();
	private Label      lblTotEfecPag   = new Label();
	private Label      lblImporte      = new Label();
	private Label      lblTipo         = new Label();
	private Label      lblDetalle      = new Label();
	private Label      lblSuprCargoAbono = new Label();
	private Label      lblVersion      = new Label();
	private Label      lblConParcialidad = new Label();
	private Label      lblSinParcialidad = new Label();

	private Button     btAceptar       = new Button();
	private Button     btBorraTodo     = new Button();
	private Button     btBorraDatos    = new Button();
	private Button     btRfc           = new Button();

	private List       lstDatos        = new ListaDatos();
	private List       lstCargoAbono   = new List();
	private DecimalFormat decimalFormat = new DecimalFormat();
	private DecimalFormatSymbols dfs;

	/**
	 * Mouse hook added to nearly every input so that clicking away from a filled date field first
	 * checks that date.
	 */
	static class cComp_Mouse extends MouseAdapter{
		Component cObjeto;
		private final AppImpuesto applet;

		cComp_Mouse(AppImpuesto applet, Component pObj){
			this.applet = applet;
			cObjeto = pObj;
		}

		/**
		 * Popup-trigger releases are consumed so no context menu acts on these components.
		 */
		public void mouseReleased(MouseEvent me) {
			if (me.isPopupTrigger()) {
				me.consume();
				return;
			}
		}
		// Validates the captured date before another component takes the click
		public void mousePressed(MouseEvent e) {

			// The clicked component is recorded first. It stays recorded whenever the date check
			// runs, and is cleared only when the date is empty or the click was on the date field
			// itself.
			applet.oFocusC = cObjeto;
			String sFecha=applet.txtFecha.getText().trim();
			// A click on txtFecha skips the check, so the user can keep editing a partial date
			// without being stopped.
			if (sFecha.length() > 0 && applet.oFocusC != applet.txtFecha) {
				if (!applet.validaRangoFecha(sFecha, true)) {
					// Consuming the press keeps the clicked component from reacting while the date
					// is out of range.
					e.consume();
				}
				return;
			}
			applet.oFocusC = null;
		}
	}

	/**
	 * Focus hook that trims and upper-cases text when focus leaves. It is attached to the RFC
	 * fields and also to the name and company-name fields.
	 */
	static class cFocusRFC extends FocusAdapter {
		TextField tf;
		private final AppImpuesto applet;
		
		cFocusRFC(AppImpuesto applet, TextField ptf) {
			this.applet = applet;
			tf = ptf;
		}
		public void focusLost(FocusEvent e) {
			tf.setText(tf.getText().trim().toUpperCase());
		}
		public void focusGained(FocusEvent e) {
			if (applet.bAlert)
				return;
		}
	}
	/**
	 * Focus hook shared by all choices and checkboxes.
	 */
	static class cFocusChoice extends FocusAdapter {
		private final AppImpuesto applet;

		cFocusChoice(AppImpuesto applet) {
			this.applet = applet;
		}
		public void focusGained(FocusEvent e) {
			if (applet.bAlert)
				return;
		}
		public void focusLost(FocusEvent e) {
		}
	}
	
	/**
	 * Builds the whole layout, reads the applet parameters, wires every listener and leaves the
	 * form in its initial state. The order matters: the final calls expect all components to be
	 * added and listened to.
	 */
	private void mInit() throws  Exception{
		
		// Starts from the default-locale symbols and forces only the grouping separator to a
		// comma. The decimal separator stays whatever the locale gives.
		dfs = decimalFormat.getDecimalFormatSymbols();
		dfs.setGroupingSeparator(',');
		// The pattern has no fraction digits, so values are rounded to whole units, e.g. 1234567.6
		// formats as "1,234,568".
		decimalFormat = new DecimalFormat("#,###", dfs);
		decimalFormat.setGroupingSize(3);
		// getParameter returns null when the page does not supply FechaServer, and that null is
		// stored as is.
		sFechaServer = getParameter("FechaServer");
		try {
			// A missing parameter also lands in the catch, because Integer.valueOf(null) throws
			// NumberFormatException. Zero or negative values are accepted unchanged.
			iMaxConceptos = Integer.valueOf(getParameter("MaxConceptos"));
		} catch (NumberFormatException nfe){
			// Fallback used when MaxConceptos is absent or not a whole number.
			iMaxConceptos = 5;
		}
		

		cargaArreglos();
		this.setBackground(Color.white);
		GridBagLayout gblWest    = new GridBagLayout();
		GridBagLayout gblSouth    = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		this.setLayout(new BorderLayout());

		Panel northPanel = new Panel(new FlowLayout());
		Panel westPanel  = new Panel(gblWest);
		Panel eastPanel  = new Panel(new BorderLayout());
		Panel southPanel = new Panel(gblSouth);

		// Style 0 is Font.PLAIN. Both lists use a fixed-width font so every character takes the
		// same width.
		lstCargoAbono.setFont(new Font("Monospaced",0,12));
		lstDatos.setFont(new Font("Monospaced",0,12));

		chkM.setBackground(Color.white);
		chkB.setBackground(Color.white);
		chkT.setBackground(Color.white);
		chkC.setBackground(Color.white);
		chkS.setBackground(Color.white);
		chkLiq.setBackground(Color.white);
		chkLiq.setEnabled(false);
		chkLiq.setLabel("En Liquidación");
		chkEjeDos.setBackground(Color.white);
		chkEjeDos.setLabel("2º Ejercicio");

		txtRfc.setColumns(13);
		txtRfc2.setColumns(13);
		txtFecha.setColumns(10);
		// The grey value 165,165,165 is repeated on several fields below. Keep the shades
		// identical if one changes.
		txtFecha.setBackground(new Color(165,165,165));
		txtPagoIndebido.setColumns(14);
		txtFav.setColumns(14);
		txtPagoIndebido.setEnabled(false);
		txtPagoIndebido.setBackground(new Color(165,165,165));
		txtFav.setBackground(Color.white);
		txtFav.setEnabled(false);
		txtMon.setBackground(new Color(165,165,165));
		txtNet.setBackground(Color.lightGray);
		// Cantidad a pagar can be neither typed into nor focused. It is only written from code.
		txtNet.setEditable(false);
		txtNet.setEnabled(false);
		txtConParcialidad.setEnabled(false);
		txtConParcialidad.setBackground(new Color(165,165,165));
		txtSinParcialidad.setEnabled(false);
		txtSinParcialidad.setBackground(new Color(165,165,165));
		
		lblCarg.setText("Cargos Adicionales:");
		lblApp.setText("Aplicaciones:");
		lblExc.setText("Cantidad a favor:");
		lblImp.setText("Impuesto:");
		lblFav.setText("Impuesto a favor:");
		lblMon.setText("Monto pagado con Anterioridad:");
		lblNet.setText("Cantidad a pagar:");
		lblCar.setText("Impuesto a Cargo:");
		lblEje.setText("Ejercicio:");
		lblPeriodo.setText("Período:");
		lblRfc.setText("RFC:");
		lblRazon.setText("Denominación o");
		lblRazon2.setText("Razón Social:");
		lblTotEfecPag.setText("  Total efectivamente pagado:");
		lblImporte.setAlignment(Label.RIGHT);
		lblTipo.setText("Tipo de Pago:");
		lblPaterno.setText("A. Paterno:");
		lblMaterno.setText("A. Materno:");
		lblNom.setText("Nombre:");
		lblRfc2.setText("Confirma RFC:");
		lblDetalle.setText("Detalle:");
		lblVersion.setText("                            Ver. 2.1.1  20040518 (Provisionales)");
		lblFecha.setText("(dd/mm/aaaa)");
		lblSuprCargoAbono.setText("Presionar tecla \"Supr\" para eliminar dato...");
		lblSuprCargoAbono.setForeground(Color.red);
		lblConParcialidad.setText("Importe de la 1ra. Parcialidad:");
		lblSinParcialidad.setText("Importe sin la 1ra. Parcialidad:");

		btAceptar.setLabel("Aceptar Concepto");
		btBorraTodo.setLabel("Borrar Todo");
		btBorraTodo.setEnabled(false);
		btBorraDatos.setLabel("  Borrar Concepto  ");
		btBorraDatos.setEnabled(false);
		btRfc.setLabel("Continuar");

		/****************
		 * ** Panel Norte
		 ****************/
		northPanel.add(lblRfc);
		northPanel.add(txtRfc);

		northPanel.add(lblRfc2);
		northPanel.add(txtRfc2);

		northPanel.add(btRfc);
		northPanel.add(lblVersion);

		/****************
		 * ** Panel Oeste
		 ****************/
		c.fill      = GridBagConstraints.HORIZONTAL;
		c.anchor    = GridBagConstraints.EAST;
		c.insets    = new Insets(1, 1, 1, 1);

		// 1 fila de elementos
		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1;
		gblWest.setConstraints(lblPaterno, c );
		westPanel.add(lblPaterno);

		c.gridx     = 1;
		c.gridy     = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtPaterno, c );
		westPanel.add(txtPaterno);

		// 2 fila de elementos
		c.gridx     = 0;
		c.gridy     = 1;
		c.gridwidth = 1;
		gblWest.setConstraints(lblMaterno, c );
		westPanel.add(lblMaterno);

		c.gridx     = 1;
		c.gridy     = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtMaterno, c );
		westPanel.add(txtMaterno);

		// 3 fila de elementos
		c.gridx     = 0;
		c.gridy     = 2;
		c.gridwidth = 1;
		gblWest.setConstraints(lblNom, c );
		westPanel.add(lblNom);

		c.gridx     = 1;
		c.gridy     = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtNombre, c );
		westPanel.add(txtNombre);

		// 1 fila de elementos
		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1;
		gblWest.setConstraints(lblRazon, c );
		westPanel.add(lblRazon);

		c.gridx     = 1;
		c.gridy     = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtRazon, c );
		westPanel.add(txtRazon);

		c.gridx     = 0;
		c.gridy     = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblRazon2, c );
		westPanel.add(lblRazon2);

		c.gridx     = 0;
		c.gridy     = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblImp, c );
		westPanel.add(lblImp);

		c.gridx     = 0;
		c.gridy     = 4;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(chImpBase, c );
		westPanel.add(chImpBase);

		c.gridx     = 0;
		c.gridy     = 5;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(chImp, c );
		westPanel.add(chImp);

		// Period radios stack in column 0, rows 6 to 10. The grid positions of chkEjeDos and
		// chkLiq place them beside Trimestral and Semestral.
		c.gridx     = 0;
		c.gridy     = 6;
		c.gridwidth = 1;
		gblWest.setConstraints(chkM, c );
		westPanel.add(chkM);

		c.gridy     = 7;
		gblWest.setConstraints(chkB, c );
		westPanel.add(chkB);

		c.gridy     = 8;
		gblWest.setConstraints(chkT, c );
		westPanel.add(chkT);

		c.gridy     = 9;
		gblWest.setConstraints(chkC, c );
		westPanel.add(chkC);

		c.gridy     = 10;
		gblWest.setConstraints(chkS, c );
		westPanel.add(chkS);

		c.gridx     = 1;
		c.gridy     = 8;
		c.gridwidth = 1;
		gblWest.setConstraints(chkEjeDos, c );
		westPanel.add(chkEjeDos);

		c.gridy     = 10;
		c.gridx     = 1;
		c.gridwidth = 1;
		gblWest.setConstraints(chkLiq, c );
		westPanel.add(chkLiq);

		// Período and Ejercicio labels sit in column 2 with their choices one row below, spanning
		// two columns.
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		gblWest.setConstraints(lblPeriodo,c);
		westPanel.add(lblPeriodo);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 2;
		gblWest.setConstraints(chPer,c);
		westPanel.add(chPer);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		gblWest.setConstraints(lblEje,c);
		westPanel.add(lblEje);
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 2;
		gblWest.setConstraints(chEje,c);
		westPanel.add(chEje);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		gblWest.setConstraints(lblTipo,c);
		westPanel.add(lblTipo);
		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		gblWest.setConstraints(chTipo,c);
		westPanel.add(chTipo);
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 2;
		gblWest.setConstraints(lblFav,c);
		westPanel.add(lblFav);

		c.gridy = 12;
		c.gridx = 0;
		c.gridwidth = 1;
		gblWest.setConstraints(lblCar,c);
		westPanel.add(lblCar);
		c.gridy = 12;
		c.gridx = 1;
		c.gridwidth = 1;
		gblWest.setConstraints(txtCar,c);
		westPanel.add(txtCar);
		c.gridx = 2;
		c.gridy = 12;
		c.gridwidth = 2;
		gblWest.setConstraints(txtFav,c);
		westPanel.add(txtFav);
		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblCarg,c);
		westPanel.add(lblCarg);
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 2;
		gblWest.setConstraints(chCar,c);
		westPanel.add(chCar);
		c.gridx = 2;
		c.gridy = 14;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtCarg,c);
		westPanel.add(txtCarg);
		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblApp,c);
		westPanel.add(lblApp);
		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 2;
		gblWest.setConstraints(chApp,c);
		westPanel.add(chApp);
		c.gridx = 2;
		c.gridy = 16;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtApp,c);
		westPanel.add(txtApp);
		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblSuprCargoAbono,c);
		westPanel.add(lblSuprCargoAbono);
		c.gridx = 0;
		c.gridy = 18;
		// The cargo/abono list spans four columns, the full width used by the rows above.
		c.gridwidth = 4;
		gblWest.setConstraints(lstCargoAbono, c);
		westPanel.add(lstCargoAbono);

		/****************
		 * ** Panel Este
		 ****************/
		eastPanel.add("North",lblDetalle);
		eastPanel.add("Center",lstDatos);

		/****************
		 * ** Panel Sur
		 ****************/
		c.fill      = GridBagConstraints.HORIZONTAL;
		c.anchor    = GridBagConstraints.EAST;
		c.insets    = new Insets(1, 1, 1, 1);
		c.weightx   = 1.0;
		c.weighty   = 1.0;
		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1;
		gblSouth.setConstraints(lblExc,c);
		southPanel.add(lblExc);

		c.gridx = 1;
		gblSouth.setConstraints(txtPagoIndebido, c);
		southPanel.add(txtPagoIndebido);

		c.gridx = 2;
		gblSouth.setConstraints(lblFecha,c);
		southPanel.add(lblFecha);

		c.gridx = 3;
		// The anchor is switched to WEST for this label only and restored on the next cell,
		// because settings carry over.
		c.anchor = GridBagConstraints.WEST;
		gblSouth.setConstraints(lblTotEfecPag, c);
		southPanel.add(lblTotEfecPag);

		c.gridx = 4;
		c.anchor = GridBagConstraints.EAST;
		gblSouth.setConstraints(lblImporte, c);
		southPanel.add(lblImporte);

		c.gridwidth = 1;
		c.gridy     = 1;
		c.gridx     = 0;
		gblSouth.setConstraints(lblMon,c);
		southPanel.add(lblMon);

		c.gridx = 1;
		gblSouth.setConstraints(txtMon, c);
		southPanel.add(txtMon);

		c.gridx = 2;
		gblSouth.setConstraints(txtFecha, c);
		southPanel.add(txtFecha);

		// Column 3 of this row is left empty. The delete button lines up under the total in column
		// 4.
		c.gridx = 4;
		gblSouth.setConstraints(btBorraDatos,c);
		southPanel.add(btBorraDatos);

		c.gridwidth = 1;
		c.gridy     = 2;
		c.gridx     = 0;
		gblSouth.setConstraints(lblConParcialidad,c);
		southPanel.add(lblConParcialidad);

		c.gridx = 1;
		gblSouth.setConstraints(txtConParcialidad,c);
		southPanel.add(txtConParcialidad);

		c.gridy = 3;
		c.gridx = 0;
		gblSouth.setConstraints(lblSinParcialidad,c);
		southPanel.add(lblSinParcialidad);

		c.gridx = 1;
		gblSouth.setConstraints(txtSinParcialidad, c);
		southPanel.add(txtSinParcialidad);

		c.gridy     = 4;
		c.gridx     = 0;
		gblSouth.setConstraints(lblNet,c);
		southPanel.add(lblNet);

		c.gridx     = 1;
		gblSouth.setConstraints(txtNet,c);
		southPanel.add(txtNet);

		c.gridx      = 3;
		// NONE keeps Aceptar at its preferred size. fill is set back to HORIZONTAL before the next
		// button, or it would inherit NONE.
		c.fill       = GridBagConstraints.NONE;
		c.anchor     = GridBagConstraints.WEST;
		gblSouth.setConstraints(btAceptar,c);
		southPanel.add(btAceptar);

		c.gridx      = 4;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.anchor     = GridBagConstraints.EAST;
		gblSouth.setConstraints(btBorraTodo,c);
		southPanel.add(btBorraTodo);

		/*********************
		 * ** Se agrega al Panel general
		 ********************/
		this.add("North",northPanel);
		this.add("West",westPanel);
		this.add("East",eastPanel);
		this.add("South",southPanel);

		// The numeric argument selects the handling per choice. chPer and chEje pass the same
		// value and are handled alike.
		chImp.addItemListener(new cManejaChecks(1));
		chImpBase.addItemListener(new cManejaChecks(3));
		chTipo.addItemListener(new cManejaChecks(2));
		chPer.addItemListener(new cManejaChecks(4));
		chEje.addItemListener(new cManejaChecks(4));
		// Each period radio passes its own code. chkEjeDos passes the same code as Trimestral.
		chkM.addItemListener(new  cManejaChecks(chkM, "MM"));
		chkB.addItemListener(new  cManejaChecks(chkB, "BB"));
		chkT.addItemListener(new  cManejaChecks(chkT, "TT"));
		chkC.addItemListener(new  cManejaChecks(chkC, "CC"));
		chkS.addItemListener(new  cManejaChecks(chkS, "SA"));
		chkLiq.addItemListener(new  cManejaChecks(chkLiq, "SB"));
		chkEjeDos.addItemListener(new  cManejaChecks(chkEjeDos, "TT"));

		// Every input gets the mouse hook so a press anywhere runs the date check before that
		// component reacts.
		chImp.addMouseListener(new cComp_Mouse(this, chImp));
		chImpBase.addMouseListener(new cComp_Mouse(this, chImpBase));
		chTipo.addMouseListener(new cComp_Mouse(this, chTipo));
		chCar.addMouseListener(new cComp_Mouse(this, chCar));
		chApp.addMouseListener(new cComp_Mouse(this, chApp));
		chPer.addMouseListener(new cComp_Mouse(this, chPer));
		chEje.addMouseListener(new cComp_Mouse(this, chEje));
		chkM.addMouseListener(new  cComp_Mouse(this, chkM));
		chkB.addMouseListener(new  cComp_Mouse(this, chkB));
		chkT.addMouseListener(new  cComp_Mouse(this, chkT));
		chkC.addMouseListener(new  cComp_Mouse(this, chkC));
		chkS.addMouseListener(new  cComp_Mouse(this, chkS));
		chkLiq.addMouseListener(new  cComp_Mouse(this, chkLiq));
		chkEjeDos.addMouseListener(new  cComp_Mouse(this, chkEjeDos));
		txtApp.addMouseListener(new cComp_Mouse(this, txtApp));
		txtCarg.addMouseListener(new cComp_Mouse(this, txtCarg));
		txtMon.addMouseListener(new cComp_Mouse(this, txtMon));
		txtCar.addMouseListener(new cComp_Mouse(this, txtCar));
		txtNombre.addMouseListener(new cComp_Mouse(this, txtNombre));
		txtPaterno.addMouseListener(new cComp_Mouse(this, txtPaterno));
		txtMaterno.addMouseListener(new cComp_Mouse(this, txtMaterno));
		txtRazon.addMouseListener(new cComp_Mouse(this, txtRazon));
		txtFecha.addMouseListener(new cComp_Mouse(this, txtFecha));
		txtFav.addMouseListener(new cComp_Mouse(this, txtFav));
		txtSinParcialidad.addMouseListener(new cComp_Mouse(this, txtSinParcialidad));
		txtConParcialidad.addMouseListener(new cComp_Mouse(this, txtConParcialidad));
		txtRfc.addMouseListener(new cComp_Mouse(this, txtRfc));
		txtRfc2.addMouseListener(new cComp_Mouse(this, txtRfc2));

		chImp.addFocusListener(new cFocusChoice(this));
		chImpBase.addFocusListener(new cFocusChoice(this));
		chTipo.addFocusListener(new cFocusChoice(this));
		chCar.addFocusListener(new cFocusChoice(this));
		chApp.addFocusListener(new cFocusChoice(this));
		chPer.addFocusListener(new cFocusChoice(this));
		chEje.addFocusListener(new cFocusChoice(this));
		chkM.addFocusListener(new  cFocusChoice(this));
		chkB.addFocusListener(new  cFocusChoice(this));
		chkT.addFocusListener(new  cFocusChoice(this));
		chkC.addFocusListener(new  cFocusChoice(this));
		chkS.addFocusListener(new  cFocusChoice(this));
		chkLiq.addFocusListener(new  cFocusChoice(this));
		chkEjeDos.addFocusListener(new  cFocusChoice(this));
		// Amount fields get movement, key and, for some, sum listeners. Only txtFav, txtMon and
		// txtCar trigger the sum on text change.
		txtApp.addFocusListener(new cMovimiento(txtApp));
		txtApp.addKeyListener(new cGral_ManejaTeclas(txtApp));
		txtCarg.addFocusListener(new cMovimiento(txtCarg));
		txtCarg.addKeyListener(new cGral_ManejaTeclas(txtCarg));
		txtFav.addFocusListener(new cMovimiento(txtFav));
		txtFav.addTextListener(new cGral_Suma(txtFav));
		txtFav.addKeyListener(new cGral_ManejaTeclas(txtFav));
		txtMon.addFocusListener(new cMovimiento(txtMon));
		txtMon.addTextListener(new cGral_Suma(txtMon));
		txtMon.addKeyListener(new cGral_ManejaTeclas(txtMon));
		txtSinParcialidad.addKeyListener(new cGral_ManejaTeclas(txtSinParcialidad));
		txtConParcialidad.addKeyListener(new cGral_ManejaTeclas(txtConParcialidad));
		txtConParcialidad.addFocusListener(new cMovimiento(txtConParcialidad));
		txtCar.addKeyListener(new cGral_ManejaTeclas(txtCar));
		txtCar.addFocusListener(new cMovimiento(txtCar));
		txtCar.addTextListener(new cGral_Suma(txtCar));
		// Name and RFC fields share the trim/upper-case focus hook and the general key handler.
		txtRfc.addFocusListener(new cFocusRFC(this, txtRfc));
		txtRfc.addKeyListener(new cGral_ManejaTeclas(txtRfc));
		txtRfc2.addFocusListener(new cFocusRFC(this, txtRfc2));
		txtRfc2.addKeyListener(new cGral_ManejaTeclas(txtRfc2));
		txtNombre.addKeyListener(new cGral_ManejaTeclas(txtNombre));
		txtNombre.addFocusListener(new cFocusRFC(this, txtNombre));
		txtPaterno.addKeyListener(new cGral_ManejaTeclas(txtPaterno));
		txtPaterno.addFocusListener(new cFocusRFC(this, txtPaterno));
		txtMaterno.addKeyListener(new cGral_ManejaTeclas(txtMaterno));
		txtMaterno.addFocusListener(new cFocusRFC(this, txtMaterno));
		txtRazon.addKeyListener(new cGral_ManejaTeclas(txtRazon));
		txtRazon.addFocusListener(new cFocusRFC(this, txtRazon));
		txtFecha.addKeyListener(new cGral_ManejaTeclas(txtFecha));
		txtFecha.addFocusListener(new cMovimiento(txtFecha));

		// One handler type serves all four buttons, each button with its own instance.
		btAceptar.addActionListener(new cManejadorBotones());
		btBorraTodo.addActionListener(new cManejadorBotones());
		btBorraDatos.addActionListener(new cManejadorBotones());
		btRfc.addActionListener(new cManejadorBotones());

		lstCargoAbono.addFocusListener(new cFocusCargoAbono());
		lstCargoAbono.addKeyListener(new cKeyListenerCargoAbono(this));
		lstDatos.addItemListener(new cItemListenerDatos());
		lstCargoAbono.addMouseListener(new cComp_Mouse(this, lstCargoAbono));
		lstDatos.addMouseListener( new cComp_Mouse(this, lstDatos));

		// "MM" matches chkM, which starts selected in the group, so the Ejercicio choice is filled
		// for the default period before anything else is disabled.
		populaEjercicio("MM");
		deshabilitaCampos();
		deshabilitaPeriodos();
		estadoInicial(false);
		// Focus starts on the RFC field, the first input in the north panel.
		txtRfc.requestFocus();
	}
}
