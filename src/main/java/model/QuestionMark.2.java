package model;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.stage.Stage;

public class QuestionMark extends Application {
	private String bcolor, b, fcolor, f;
	private boolean check;
	private ChoiceBox<String> fontType, fontSize;
	
	private TextField nomeFile, intest, linkText;
	private TextArea coords;

	public void showAlert(String message) {
		Alert alert = new Alert(Alert.AlertType.WARNING);
		alert.setTitle("Attenzione!");
		alert.setHeaderText(null);
		alert.setContentText(message);
		alert.showAndWait();
	}

	public boolean getCheck() {
		if (nomeFile.getText() == null || nomeFile.getText().length() == 0
				|| nomeFile.getText().indexOf("nome file") != -1) {
			showAlert("Scegli un nome file!");
			nomeFile.requestFocus();
			nomeFile.selectAll();
			check = false;
		} else if (bcolor == "" || fcolor == "") {
			showAlert("Non hai selezionato un colore per lo sfondo o per il font!");
			check = false;
		} else if (fontType.getValue() == null || fontSize.getValue() == null) {
			showAlert("Scegli un font e la sua dimensione!");
			check = false;
		} else if (intest.getText() == null || intest.getText().length() == 0) {
			showAlert("Scegli un' intestazione per il quiz!");
			intest.requestFocus();
			intest.selectAll();
			check = false;
		} else if (intest.getText().indexOf("intestazione") != -1) {
			showAlert("Scegli un' intestazione per il quiz diversa da ' intestazione'!");
			intest.requestFocus();
			intest.selectAll();
			check = false;
		} else {
			check = true;
		}

		return check;
	}

	private void openBcolorPicker(ActionEvent event) {
		Stage stage = new Stage();
		bcolorPicker picker = new bcolorPicker();
		picker.start(stage);
	}

	private void selectNomeFile(MouseEvent event) {
		nomeFile.selectAll();
	}

	private void openFcolorPicker(Button button, ActionEvent event) {
		button.arm();
		Stage stage = new Stage();
		fcolorPicker picker = new fcolorPicker();
		picker.start(stage);
	}

	private void selectIntest(MouseEvent event) {
		intest.selectAll();
	}

	private void selectLinkText(MouseEvent event) {
		linkText.selectAll();
	}

	private void recordCoords(MouseEvent event) {
		coords.setText(coords.getText() + (int) Math.round(event.getX() - 51) + "," + (int) Math.round(event.getY() - 51) + ",");
	}


	class fcolorPicker extends Application {
		@Override
		public void start(Stage stage) {
			ColorPicker colorPicker = new ColorPicker();
			colorPicker.setValue(Color.WHITE);
		
			Circle circle = new Circle(50.0);
			circle.setFill(colorPicker.getValue());
			colorPicker.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					circle.setFill(colorPicker.getValue());
					// "0xRRGGBBAA" -> "#RRGGBB"
					f = colorPicker.getValue() + "";
					f = f.substring(2);
					f = "#" + f.substring(0, f.length() - 2);
				}
			});
			

			Button getCol = new Button("Seleziona questo colore");
			getCol.setPrefWidth(200);
			getCol.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent arg0) {
					fcolor = f;
					stage.close();
				}
			});
			
			
			AnchorPane root = new AnchorPane(circle, colorPicker, getCol);
			root.getStyleClass().add("main-root");
			root.setPadding(new Insets(10));
			AnchorPane.setLeftAnchor(circle, 0.0);
			AnchorPane.setTopAnchor(circle, 10.0);
			AnchorPane.setLeftAnchor(colorPicker, 150.0);
			AnchorPane.setTopAnchor(colorPicker, 30.0);
			AnchorPane.setLeftAnchor(getCol, 50.0);
			AnchorPane.setTopAnchor(getCol, 200.0);

			Scene scene = new Scene(root, 400, 300);
			scene.getStylesheets().add(getClass().getResource("qm-style.css").toExternalForm());

			stage.setTitle("QuestionMark pannello colori del font");
			stage.setScene(scene);
			stage.show();
		}
	}
	
	class bcolorPicker extends Application {
		@Override
		public void start(Stage stage) {
			ColorPicker colorPicker = new ColorPicker();
			colorPicker.setValue(Color.WHITE);
		
			Circle circle = new Circle(50.0);
			circle.setFill(colorPicker.getValue());
			colorPicker.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					circle.setFill(colorPicker.getValue());
					// "0xRRGGBBAA" -> "#RRGGBB"
					b = colorPicker.getValue() + "";
					b = b.substring(2);
					b = "#" + b.substring(0, b.length() - 2);
				}
			});
			

			Button getCol = new Button("Seleziona questo colore");
			getCol.setPrefWidth(200);
			getCol.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent arg0) {
					bcolor = b;
					stage.close();
				}
			});
			
			
			AnchorPane root = new AnchorPane(circle, colorPicker, getCol);
			root.getStyleClass().add("main-root");
			root.setPadding(new Insets(10));
			AnchorPane.setLeftAnchor(circle, 0.0);
			AnchorPane.setTopAnchor(circle, 10.0);
			AnchorPane.setLeftAnchor(colorPicker, 150.0);
			AnchorPane.setTopAnchor(colorPicker, 30.0);
			AnchorPane.setLeftAnchor(getCol, 50.0);
			AnchorPane.setTopAnchor(getCol, 200.0);

			Scene scene = new Scene(root, 400, 300);
			scene.getStylesheets().add(getClass().getResource("qm-style.css").toExternalForm());

			stage.setTitle("QuestionMark pannello colori dello sfondo");
			stage.setScene(scene);
			stage.show();
		}
	}
}
